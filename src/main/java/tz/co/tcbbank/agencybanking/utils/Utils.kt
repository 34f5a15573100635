/*
 * Gathers app-wide helpers in one singleton: SQL text and column-name constants for two SQLite
 * tables, date and phone-number conversion, HTML rendering, image download and Base64 encoding, a
 * view fade animation, connectivity checks and a repeating timer. The create and drop statements
 * are built by string templates from the RimEntry and CustomerEntry constants, so renaming a
 * column constant changes the schema text with it. The methods keep no shared state: each call
 * builds its own formatters, streams and connections. They can therefore be called in any order,
 * from any caller holding the needed Context or View.
 */
package tz.co.tcbbank.agencybanking.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.provider.BaseColumns
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Base64OutputStream
import android.util.Log
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {

    /**
     * Defines the rim table as an integer _ID primary key plus three TEXT columns. The string can
     * be a const val only because every interpolated value is itself a compile-time constant.
     */
    const val SQL_CREATE_RIM_ENTRIES =
        "CREATE TABLE ${RimEntry.TABLE_NAME} (" +
                "${BaseColumns._ID} INTEGER PRIMARY KEY," +
                "${RimEntry.COLUMN_NAME_name} TEXT," +
                "${RimEntry.COLUMN_NAME_msisdn} TEXT," +
                "${RimEntry.COLUMN_NAME_rimNo} TEXT)"

    /**
     * IF EXISTS lets this statement run against a database where the rim table was never created.
     */
    const val SQL_DELETE_RIM_ENTRIES = "DROP TABLE IF EXISTS ${RimEntry.TABLE_NAME}"

    /**
     * Every customer column except _ID is declared TEXT, so the date of birth, the file paths and
     * the image fields are all stored as strings, and callers must convert them on the way in and
     * out.
     */
    const val SQL_CREATE_ENTRIES =
        "CREATE TABLE ${CustomerEntry.TABLE_NAME} (" +
                "${BaseColumns._ID} INTEGER PRIMARY KEY," +
                "${CustomerEntry.COLUMN_NAME_accountType} TEXT," +
                "${CustomerEntry.COLUMN_NAME_title} TEXT," +
                "${CustomerEntry.COLUMN_NAME_firstName} TEXT," +
                "${CustomerEntry.COLUMN_NAME_middleName} TEXT," +
                "${CustomerEntry.COLUMN_NAME_lastName} TEXT," +
                "${CustomerEntry.COLUMN_NAME_nationality} TEXT," +
                "${CustomerEntry.COLUMN_NAME_gender} TEXT," +
                "${CustomerEntry.COLUMN_NAME_marital} TEXT," +
                "${CustomerEntry.COLUMN_NAME_employmentStatus} TEXT," +
                "${CustomerEntry.COLUMN_NAME_monthlyIncome} TEXT," +
                "${CustomerEntry.COLUMN_NAME_occupation} TEXT," +
                "${CustomerEntry.COLUMN_NAME_incomeSource} TEXT," +
                "${CustomerEntry.COLUMN_NAME_chequeNumber} TEXT," +
                "${CustomerEntry.COLUMN_NAME_dob} TEXT," +
                "${CustomerEntry.COLUMN_NAME_birthRegion} TEXT," +
                "${CustomerEntry.COLUMN_NAME_birthDistrict} TEXT," +
                "${CustomerEntry.COLUMN_NAME_birthArea} TEXT," +
                "${CustomerEntry.COLUMN_NAME_residenceRegion} TEXT," +
                "${CustomerEntry.COLUMN_NAME_residenceDistrict} TEXT," +
                "${CustomerEntry.COLUMN_NAME_residenceArea} TEXT," +
                "${CustomerEntry.COLUMN_NAME_residenceHouseNo} TEXT," +
                "${CustomerEntry.COLUMN_NAME_postalAddress} TEXT," +
                "${CustomerEntry.COLUMN_NAME_phoneNumber} TEXT," +
                "${CustomerEntry.COLUMN_NAME_otherPhoneNumber} TEXT," +
                "${CustomerEntry.COLUMN_NAME_emailAddress} TEXT," +
                "${CustomerEntry.COLUMN_NAME_idType} TEXT," +
                "${CustomerEntry.COLUMN_NAME_idPath} TEXT," +
                "${CustomerEntry.COLUMN_NAME_dpPath} TEXT," +
                "${CustomerEntry.COLUMN_NAME_signaturePath} TEXT," +
                "${CustomerEntry.COLUMN_NAME_idImg} TEXT," +
                "${CustomerEntry.COLUMN_NAME_dpImg} TEXT," +
                "${CustomerEntry.COLUMN_NAME_signatureImg} TEXT)"

    /* Inner class that defines the table contents */
    object RimEntry : BaseColumns {
        const val TABLE_NAME = "rim"
        const val COLUMN_NAME_name = "name"
        const val COLUMN_NAME_msisdn = "msisdn"
        const val COLUMN_NAME_rimNo = "rimNo"
    }

    /**
     * These names must stay in step with SQL_CREATE_ENTRIES, because the create statement is
     * assembled from them.
     */
    object CustomerEntry : BaseColumns {
        const val TABLE_NAME = "customer"
        const val COLUMN_NAME_accountType = "accountType"
        const val COLUMN_NAME_title = "title"
        const val COLUMN_NAME_firstName = "firstName"
        const val COLUMN_NAME_middleName = "middleName"
        const val COLUMN_NAME_lastName = "lastName"
        const val COLUMN_NAME_nationality = "nationality"
        const val COLUMN_NAME_gender = "gender"
        const val COLUMN_NAME_marital = "marital"
        const val COLUMN_NAME_employmentStatus = "employmentStatus"
        const val COLUMN_NAME_monthlyIncome = "monthlyIncome"
        const val COLUMN_NAME_occupation = "occupation"
        const val COLUMN_NAME_incomeSource = "incomeSource"
        const val COLUMN_NAME_chequeNumber = "chequeNumber"
        const val COLUMN_NAME_dob = "dob"
        const val COLUMN_NAME_birthRegion = "birthRegion"
        const val COLUMN_NAME_birthDistrict = "birthDistrict"
        const val COLUMN_NAME_birthArea = "birthArea"
        const val COLUMN_NAME_residenceRegion = "residenceRegion"
        const val COLUMN_NAME_residenceDistrict = "residenceDistrict"
        const val COLUMN_NAME_residenceArea = "residenceArea"
        const val COLUMN_NAME_residenceHouseNo = "residenceHouseNo"
        const val COLUMN_NAME_postalAddress = "postalAddress"
        const val COLUMN_NAME_phoneNumber = "phoneNumber"
        const val COLUMN_NAME_otherPhoneNumber = "otherPhoneNumber"
        const val COLUMN_NAME_emailAddress = "emailAddress"
        const val COLUMN_NAME_idType = "idType"
        const val COLUMN_NAME_idPath = "idPath"
        const val COLUMN_NAME_dpPath = "dpPath"
        const val COLUMN_NAME_signaturePath = "signaturePath"
        const val COLUMN_NAME_idImg = "idImg"
        const val COLUMN_NAME_dpImg = "dpImg"
        const val COLUMN_NAME_signatureImg = "signatureImg"
    }

    /**
     * Sizes a buffer from available() and fills it with a single read, then decodes the bytes as
     * UTF-8 into one string.
     */
    fun loadJSONFromAsset(context: Context): String? {
        var json: String? = null
        // On an IOException the stack trace is printed and the function returns null at once, so
        // callers must handle a null result.
        json = try {
            val iStream = context.assets.open("region-district.json")
            val size = iStream.available()
            val buffer = ByteArray(size)
            iStream.read(buffer)
            iStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    /**
     * Formats epoch milliseconds as day/month/year in the device's default time zone, so 0L gives
     * 01/01/1970 under UTC.
     */
    fun convertLongToTime(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return format.format(date)
    }

    /**
     * Parses yyyy-MM-dd as midnight in the default time zone and returns epoch milliseconds. Text
     * in any other shape throws ParseException. The dd/MM/yyyy output of convertLongToTime cannot
     * be passed back in here.
     */
    @Throws(ParseException::class)
    fun convertDateToLong(date: String): Long {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return df.parse(date)!!.time
    }

    /**
     * Rewrites a number into +255 form: "0712345678" becomes "+255712345678", and "255712345678"
     * gains a leading plus. Input that already starts with +255, any other prefix, and an empty
     * string all come back unchanged.
     */
    fun cleanPhoneNumber(msisdn: String) : String {
        var msisdn = msisdn
        if (msisdn.startsWith("0"))
            msisdn = "+255" + msisdn.substring(1)
        else if (msisdn.startsWith("255"))
            msisdn = "+$msisdn"
        else if (msisdn.startsWith("+255")) { }
        return msisdn
    }

    /**
     * On API 24 and above, legacy mode is combined with the single-line-break separator flags for
     * block elements. Older versions fall back to the one-argument overload.
     */
    fun getSpannedText(text: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
        } else {
            Html.fromHtml(text)
        }
    }

    /**
     * Keeps the last nine characters and then their first two, so "+255712345678", "0712345678"
     * and "255712345678" all reduce to "71" and map to "TIGOPESA". A prefix that is not in the
     * map, or input too short to give one, returns null.
     */
    fun genMobNetwork(msisdn: String): String? {
        val prefix = msisdn.takeLast(9).take(2)
        val networkPrefix = mapOf(
            "71" to "TIGOPESA", "65" to "TIGOPESA", "67" to "TIGOPESA",
            "73" to "TPESA", "74" to "MPESA", "75" to "MPESA", "76" to "MPESA", "77" to "EZYPESA",
            "78" to "AIRTELMONEY", "68" to "AIRTELMONEY", "69" to "AIRTELMONEY",
            "61" to "HALOPESA", "62" to "HALOPESA")
        return networkPrefix[prefix]
    }

    /**
     * Reformats a yyyy-MM-dd date into a timestamp at midnight, so "1990-05-01" becomes
     * "1990-05-01T00:00:00". If parsing fails, the trace is printed and the empty string is
     * returned.
     */
    fun formatDob(dob: String): String {
        var formattedDate = ""
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dob)
            formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedDate
    }

    /**
     * Opens the URL, decodes the response body into a Bitmap and always disconnects in the finally
     * block. A malformed URL is an IOException and also yields null. decodeStream returns null
     * when the bytes are not an image.
     */
    fun getBitmapFromURL(src: String?): Bitmap? {
        try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            try {
                val input: InputStream = connection.inputStream
                return input.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts line
     * breaks in the output.
     */
    fun convertBitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    /**
     * JPEG at quality 50 trades image fidelity for a much smaller Base64 payload than the PNG
     * variant.
     */
    fun convertJPEGBitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    /**
     * Streams the file through a Base64 filter instead of loading a Bitmap. A missing file throws
     * FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    fun convertImageFileToBase64(imagePath: String): String {
        val file = File(imagePath)
        return ByteArrayOutputStream().use { byteArrayOutputStream ->
            Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT).use { base64Filter ->
                FileInputStream(file).use { inputStream ->
                    inputStream.copyTo(base64Filter)
                }
            }
            // This read comes after the inner use block has closed the Base64 filter, and closing
            // writes the final encoded bytes and padding. Reading the buffer before that close
            // would cut off the tail of the output.
            byteArrayOutputStream.toString()
        }
    }

    /**
     * When toVisibility is VISIBLE, the view starts at alpha 0 and fades up to toAlpha. For any
     * other target it fades to 0 and only then takes the requested visibility, such as GONE.
     */
    fun animateView(view: View, toVisibility: Int, toAlpha: Float, duration: Long) {
        val show = toVisibility == View.VISIBLE
        if (show) {
            view.alpha = 0f
        }
        // The view is made visible before animating so that a fade-out stays on screen until
        // onAnimationEnd hides it.
        view.visibility = View.VISIBLE
        view.animate()
            .setDuration(duration)
            .alpha((if (show) toAlpha else 0f))
            .setListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = toVisibility
                }
            })
    }

    /**
     * Check if we are connected to Network
     */
    fun isOnline(context: Context): Boolean {
        // Returns true as soon as the active network reports a cellular, Wi-Fi or Ethernet
        // transport. The transport type alone decides the result. With no active network, the
        // capabilities are null and the result is false.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.i(
                    "Internet",
                    "NetworkCapabilities.TRANSPORT_CELLULAR"
                )
                return true
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                return true
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Log.i(
                    "Internet",
                    "NetworkCapabilities.TRANSPORT_ETHERNET"
                )
                return true
            }
        }
        return false
    }

    /**
     * Context extension based on activeNetworkInfo; a null network info yields false. Because it
     * is declared inside Utils, it is only visible where Utils' members are in scope.
     */
    fun Context.isConnected(): Boolean {
        val cm = (getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    object RepeatHelper {
        fun repeatDelayed(delay: Long,
                          todo: () -> Unit) {
            val handler = Handler()
            handler.postDelayed(object: Runnable {
                override fun run() {
                    todo()
                    handler.postDelayed(this, delay)
                }
            }, delay)
        }
    }

    fun signIn(context: Context, tag: String) {

    }

}
