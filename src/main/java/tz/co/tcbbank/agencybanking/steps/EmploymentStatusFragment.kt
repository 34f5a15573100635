/*
 * Collects the employment part of a customer-onboarding flow into an activity-scoped KycViewModel,
 * can capture and crop a photo, and then submits the full customer record over REST. onViewCreated
 * binds the views, fills the two dropdowns and wires the buttons and the student checkbox so that
 * they write into the view model. onStart sends view model values back into the fields. The photo
 * path runs from the permission check to openCamera, then to the camera result, the UCrop screen
 * and the crop result, which stores a Base64 image and its size. The next button starts
 * CreateCustomerAccount on a new thread; it builds a KycReq, sends it, and on success schedules a
 * SendImagesWorker job before opening ResultKycActivity.
 */
package tz.co.tcbbank.agencybanking.steps

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.FileUtils

import java.io.File
import java.io.IOException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.ResultKycActivity
import tz.co.tcbbank.agencybanking.model.AccountResponse
import tz.co.tcbbank.agencybanking.model.Attachment
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.KycReq
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.utils.SendImagesWorker
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.KycViewModel

/**
 * The Fragment constructor inflates the layout. Every lateinit view field is bound in
 * onViewCreated, so none may be read before that runs.
 */
class EmploymentStatusFragment: Fragment(R.layout.fragment_employment_status) {

  /**
   * Used only by the flow collectors launched in onStart.
   */
  private val scope = CancelOnStopScope(this)
  /**
   * The view model comes from the activity's provider, so it is the same instance any other
   * fragment gets from that provider. Because it is lazy, the first access must happen while the
   * fragment is attached, since requireActivity throws otherwise.
   */
  private val viewModel: KycViewModel by lazy {
    ViewModelProvider(requireActivity()).get(KycViewModel::class.java)
  }
  private val workManager: WorkManager by lazy {
    WorkManager.getInstance(requireContext())
  }
  /**
   * getImageFile sets this to a "file:" URI string before the camera starts. The camera branch of
   * onActivityResult reads it back, because a camera given EXTRA_OUTPUT writes to that file
   * instead of returning the image in the intent.
   */
  private var currentPhotoPath = ""
  /**
   * showImage fills this after a crop, for example "50 KB". If no crop finished, or if showImage
   * failed, it keeps its earlier value, and collectData copies it into the attachment either way.
   */
  private var currentPhotoFileSize = ""
  lateinit var progressOverlay: View
  lateinit var employmentStatus: AutoCompleteTextView
  lateinit var employerName: TextInputEditText
  lateinit var incomeSource: TextInputEditText
  lateinit var employmentTitle: TextInputEditText
  lateinit var monthlyIncome: AutoCompleteTextView
  private lateinit var takeDpBtn: MaterialButton
  private lateinit var nextBtn: MaterialButton

  companion object {
    /**
     * This request code is passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    const val REQUEST_CAMERA = 111
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    progressOverlay = view.findViewById(R.id.progress_overlay)
    employmentStatus = view.findViewById(R.id.employment_status)
    incomeSource = view.findViewById(R.id.income_source)
    monthlyIncome = view.findViewById(R.id.monthly_income)
    employmentTitle = view.findViewById(R.id.employment_title)
    employerName = view.findViewById(R.id.employer_name)
    takeDpBtn = view.findViewById(R.id.take_dp_btn)
    nextBtn = view.findViewById(R.id.create_account_btn)

    requireView().findViewById<CheckBox>(R.id.is_student).setOnClickListener { onStudentClicked(it) }
    val employmentStatusList: MutableList<String> = ArrayList()
    employmentStatusList.add("Self employed")
    employmentStatusList.add("Employed")
    employmentStatusList.add("Unemployed")
    val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, employmentStatusList)
    employmentStatus.setAdapter(adapter)
    // Picking a status writes its label to the view model. "Self employed" and "Unemployed" hide
    // the employer field and "Employed" shows it again. Hiding changes only visibility, so any
    // text already in the field is still read by the next button.
    employmentStatus.setOnItemClickListener { _, _, position, _ ->
      val status = adapter.getItem(position)!!
      viewModel.setEmploymentStatus(status)
      if (status == "Self employed" || status == "Unemployed") {
        requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.GONE
      } else {
        requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.VISIBLE
      }
    }

    val monthlyIncomeList: MutableList<String> = ArrayList()
    monthlyIncomeList.add("0 - 1,000,000")
    monthlyIncomeList.add("1,000,000 - 10,000,000")
    monthlyIncomeList.add("10,000,000 - 50,000,000")
    monthlyIncomeList.add("Above 50,000,000")
    val adapterMonthlyIncome = ArrayAdapter(
      requireContext(),
      android.R.layout.simple_list_item_1,
      monthlyIncomeList
    )
    monthlyIncome.setAdapter(adapterMonthlyIncome)
    // The chosen range label, for example "1,000,000 - 10,000,000", is stored as text in the view
    // model.
    monthlyIncome.setOnItemClickListener { _, _, position, _ ->
      val monIncome = adapterMonthlyIncome.getItem(position)!!
      viewModel.setMonthlyIncome(monIncome)
    }

    takeDpBtn.setOnClickListener {
      checkPermissionToOpenCamera()
    }

    // An empty title, income source or income leaves the view model's earlier value in place, but
    // an empty employer is always stored as "NA". The overlay is then animated in and the
    // submission runs on a plain thread, away from the UI thread.
    nextBtn.setOnClickListener {
      val employmentTitle = employmentTitle.text.toString()
      val employerName = employerName.text.toString()
      val incomeSource = incomeSource.text.toString()
      val monthlyIncome = monthlyIncome.text.toString()

      if (employmentTitle.isNotEmpty()) {
        viewModel.setOccupation(employmentTitle)
      }
      if (employerName.isNotEmpty()) {
        viewModel.setEmployer(employerName)
      } else {
        viewModel.setEmployer("NA")
      }
      if (incomeSource.isNotEmpty()) {
        viewModel.setIncomeSource(incomeSource)
      }
      if (monthlyIncome.isNotEmpty()) {
        viewModel.setMonthlyIncome(monthlyIncome)
      }

      Utils.animateView(progressOverlay, View.VISIBLE, 0.4f, 200)
      Thread(CreateCustomerAccount(requireContext(), viewModel)).start()
    }
  }

  /**
   * Any emission from a view model property overwrites its field. Values saved earlier by the
   * listeners or the next button therefore show up again when the fragment restarts, and so do the
   * values forced by onStudentClicked.
   */
  override fun onStart() {
    super.onStart()
    // Each flow is collected in its own coroutine
    scope.launch {
      viewModel.employmentStatus.collect {
        employmentStatus.setText(it)
      }
    }
    scope.launch {
      viewModel.employer.collect {
        employerName.setText(it)
      }
    }
    scope.launch {
      viewModel.occupation.collect {
        employmentTitle.setText(it)
      }
    }
    scope.launch {
      viewModel.incomeSource.collect {
        incomeSource.setText(it)
      }
    }
    scope.launch {
      viewModel.monthlyIncome.collect {
        monthlyIncome.setText(it)
      }
    }
  }

  /**
   * There are three paths. A successful crop decodes the cropped file, converts it to Base64 with
   * Utils, stores it as the current photo and records its size. A crop error is only printed. A
   * successful camera capture with request code 610 (from openCamera) sends the captured file to
   * the cropper.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      val resultUri = UCrop.getOutput(data!!)
      val thumbnail = BitmapFactory.decodeFile(resultUri?.path)
      val encoded = Utils.convertBitmapToBase64(thumbnail)
      viewModel.setCurrentPhoto(encoded)
      if (resultUri != null) {
        showImage(resultUri)
      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      val cropError: Throwable? = UCrop.getError(data!!)
      print(cropError)
    } else if (resultCode == Activity.RESULT_OK && requestCode == 610) {
      // The source and destination are the same URI, so the cropped image overwrites the captured
      // file in the cache directory.
      val destinationUri = currentPhotoPath.toUri()
      openCropActivity(destinationUri, destinationUri)
    }
  }

  private fun openCamera() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val photoFile: File = try {
      getImageFile()
    } catch (e: Exception) {
      e.printStackTrace()
      Toast.makeText(
        requireContext(),
        "Please take another image",
        Toast.LENGTH_SHORT
      ).show()
      return
    }
    val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(
        requireContext(),
        "tz.co.tcbbank.agencybanking.provider",
        photoFile
      )
    } else {
      Uri.fromFile(photoFile)
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
    startActivityForResult(intent, 610)
  }

  /**
   * Only measures the cropped file. Any failure to resolve the URI to a file shows a toast and
   * leaves currentPhotoFileSize unchanged. Integer division truncates, so 51,200 bytes gives "50
   * KB" and 1,500 bytes gives "1 KB".
   */
  private fun showImage(imageUri: Uri) {
    try {
      val selectedFile = getFile(requireContext(), imageUri)
      // length() is the cropped file's size on disk in bytes, shown here in KB.
      val photoSizeInKb = selectedFile!!.length() / 1024
      currentPhotoFileSize = "$photoSizeInKb KB"
    } catch (e: Exception) {
      Toast.makeText(
        requireContext(),
        "Please select different profile picture.",
        Toast.LENGTH_SHORT
      ).show()
    }
  }

  /**
   * A null URI gives null, which the !! in showImage turns into a caught exception. If
   * FileUtils.getPath cannot resolve the URI and returns null, the File constructor throws, and
   * showImage catches that as well.
   */
  private fun getFile(context: Context, uri: Uri?): File? {
    if (uri != null) {
      val path = FileUtils.getPath(context, uri)
      return File(path)
    }
    return null
  }

  /**
   * Creates an empty, uniquely named file in the app cache directory, with a name like
   * JPEG_<millis>_<random digits>.jpg. It also records the file's URI in currentPhotoPath as a
   * side effect. createTempFile can throw IOException, which openCamera catches. The DCIM/Camera
   * directory is only printed and never written to.
   */
  @Throws(IOException::class)
  private fun getImageFile(): File {
    val timeStamp = "JPEG_" + System.currentTimeMillis() + "_"
    val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
    System.out.println(storageDir.absolutePath)
    println(if (storageDir.exists()) "File exists" else "File not exists")
    val imageFile = File.createTempFile(
      timeStamp,  /* prefix */
      ".jpg",  /* suffix */
      requireContext().cacheDir /* directory */
    )
    // The "file:" prefix makes toUri() yield a file-scheme URI that UCrop can both read from and
    // write to.
    currentPhotoPath = "file:" + imageFile.absolutePath
    return imageFile
  }

  private fun openCropActivity(sourceUri: Uri, destinationUri: Uri) {
    val options = UCrop.Options()
    options.setCircleDimmedLayer(true)
    options.setCropFrameColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    // The 3:4 aspect ratio matches the 480×640 maximum, so a result is at most 480 pixels wide and
    // 640 tall. The result comes back to this fragment's onActivityResult with UCrop.REQUEST_CROP.
    UCrop.of(sourceUri, destinationUri)
      .withMaxResultSize(480, 640)
      .withAspectRatio(3f, 4f)
      .start(requireActivity(), this, UCrop.REQUEST_CROP)
  }

  /**
   * Only the exact string "MALE" maps to "Male". Anything else, including null or "male", becomes
   * "Female".
   */
  private fun formatGender(gender: String?): String {
    return if ("MALE" == gender) {
      "Male"
    } else {
      "Female"
    }
  }

  /**
   * Runs on the submission thread and reads the current value of each view model property at that
   * moment. The product ID can be changed by onStudentClicked.
   */
  private fun collectData(): KycReq {
    val request = KycReq().apply {
      productId = viewModel.productId.value
      phoneNumber = Utils.cleanPhoneNumber(viewModel.phoneNumber.value)
      idNumber = viewModel.ninFormatted.value
      firstName = viewModel.firstName.value
      middleName = viewModel.middleName.value
      lastName = viewModel.lastName.value
      emailAddress = viewModel.emailAddress.value
      nationality = viewModel.nationality.value
      gender = formatGender(viewModel.gender.value)
      maritalStatus = viewModel.maritalStatus.value
      title = viewModel.title.value
      employmentStatus = viewModel.employmentStatus.value
      occupation = viewModel.occupation.value
      employer = viewModel.employer.value
      incomeSource = viewModel.incomeSource.value
      monthlyIncome = viewModel.monthlyIncome.value
      dob = Utils.formatDob(viewModel.dateOfBirth.value)
      birthRegion = viewModel.birthRegion.value
      birthDistrict = viewModel.birthDistrict.value
      birthWard = viewModel.birthWard.value
      birthPlace = viewModel.birthPlace.value
      otherPhoneNumber = viewModel.otherPhoneNumber.value
      residenceRegion = viewModel.residenceRegion.value
      residenceDistrict = viewModel.residenceDistrict.value
      residenceWard = viewModel.residenceWard.value
      residenceArea = viewModel.residenceArea.value
      residenceHouseNo = viewModel.residenceHouseNo.value
      postalAddress = viewModel.postalAddress.value
      photo = viewModel.photo.value
      signature = viewModel.signature.value
      customerTypeId = "718950"
    }
    // An attachment is added only when a cropped photo has been stored. Its name is the first and
    // last name joined by a space, and its size is the string recorded by showImage.
    if (viewModel.currentPhoto.value.isNotEmpty()) {
      val attachment = Attachment().apply {
        fileContent = viewModel.currentPhoto.value
        fileSize = currentPhotoFileSize
        fileType = "JPEG"
        fileName = "${request.firstName} ${request.lastName}"
      }
      request.addAttachment(attachment)
    }
    return request
  }

  /**
   * Checking the box sets one product ID, hides the status, title and employer fields, and forces
   * the employer to "NA", the status to "Unemployed" and the occupation to "Student". Unchecking
   * it switches the product ID and shows the fields again, but it leaves those three forced values
   * in the view model.
   */
  fun onStudentClicked(view: View) {
    if (view is CheckBox) {
      val checked: Boolean = view.isChecked
      when (view.getId()) {
        R.id.is_student -> {
          if (checked) {
            viewModel.setProductId("80")
            requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.employment_status_layout).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.employment_title_layout).visibility = View.GONE
            viewModel.setEmployer("NA")
            viewModel.setEmploymentStatus("Unemployed")
            viewModel.setOccupation("Student")
          } else {
            viewModel.setProductId("76")
            requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.employment_status_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.employment_title_layout).visibility = View.VISIBLE
          }
        }
      }
    }
  }

  /**
   * The request is made when either CAMERA or WRITE_EXTERNAL_STORAGE is not granted. If
   * both are granted, the camera opens directly.
   */
  fun checkPermissionToOpenCamera() {
    // Below Android M, permissions are granted at install time, so the camera opens without
    // asking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ActivityCompat.checkSelfPermission(
          requireContext(),
          Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
          requireContext(),
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
      ) {
        // Only the CAMERA permission is checked for a rationale. The dialog cannot be cancelled
        // and offers only the button that requests permissions, so the user always goes on to the
        // system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.CAMERA
          )
        ) {
          val alertBuilder = AlertDialog.Builder(requireContext())
          alertBuilder.setCancelable(false)
          alertBuilder.setTitle("Permission necessary")
          alertBuilder.setMessage("Camera and Gallery permissions are necessary")
          alertBuilder.setPositiveButton(android.R.string.yes) { _, _ ->
            requestPermissions(
              arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
              ),
              REQUEST_CAMERA
            )
          }
          val alert = alertBuilder.create()
          alert.show()
        } else {
          requestPermissions(
            arrayOf(
              Manifest.permission.CAMERA,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            REQUEST_CAMERA
          )
        }
      } else {
        openCamera()
      }
    } else {
      openCamera()
    }
  }

  /**
   * Only grantResults[0] is read. It belongs to CAMERA because CAMERA is first in the requested
   * array, so the storage result does not affect whether the camera opens.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == REQUEST_CAMERA) {
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openCamera()
      } else {
        Log.d(
          "Occupation Fragment",
          "You won't be able to upload your profile picture!"
        )
      }
    }
  }

  /**
   * It is declared as an inner class so that it can use the fragment's collectData, workManager,
   * progressOverlay and lifecycle accessors. The viewModel parameter shadows the fragment's
   * property and receives the same instance from the next button.
   */
  inner class CreateCustomerAccount(val context: Context, val viewModel: KycViewModel) : Runnable {
    override fun run() {
      println(Thread.currentThread().toString() + " has run.")
      parseRequest()
    }

    /**
     * Stores the ID number, the hand and the JSON file path under the keys "nin", "hand" and
     * "fingers". The work waits for a connected network and a battery that is not low. Because the
     * unique work name is the ID number and the policy is KEEP, a new request is ignored while
     * work with that name is still pending or running.
     */
    fun setOneTimeWorkRequest(nin: String, hand: String, filename: String) {
      val data = Data.Builder()
        .putString("nin", nin)
        .putString("hand", hand)
        .putString("fingers", filename)
        .build()

      val constraints = Constraints.Builder()
        .setRequiresBatteryNotLow(true)
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

      val saveRequest =
        OneTimeWorkRequestBuilder<SendImagesWorker>()
          .setConstraints(constraints)
          .setInputData(data)
          .build()

      workManager.enqueueUniqueWork("$nin", ExistingWorkPolicy.KEEP, saveRequest)
    }

    /**
     * enqueue returns at once and the HTTP call runs asynchronously, so the thread started by the
     * next button ends without waiting. Every UI change in the callbacks is posted through
     * activity?.runOnUiThread, which is skipped if the fragment no longer has an activity.
     */
    private fun parseRequest() {
      val req = collectData()
      val url = ""
      val restClient = RestClient()
      val retrofit: Retrofit = restClient.getRetrofit(requireContext(), url)
      val restService = retrofit.create(RestService::class.java)
      val call: Call<AccountResponse> = restService.createCustomer(req)
      var bodyRes: AccountResponse? = null
      call.enqueue(object : Callback<AccountResponse> {
        override fun onResponse(call: Call<AccountResponse>, response: Response<AccountResponse>) {
          Log.d("TAG", "onResponse: Success " + response.isSuccessful)
          Log.d("TAG", "onResponse: Result -> " + Gson().toJson(response.body()))
          if (response.isSuccessful) {
            bodyRes = response.body()
            val data = Bundle()
            // The "nida" flag is true only when idType equals "National_Id_Card" exactly.
            if (req.idType == "National_Id_Card") {
              data.putBoolean("nida", true)
            } else {
              data.putBoolean("nida", false)
            }
            data.putString("responseCode", bodyRes?.responseCode)
            data.putString("message", bodyRes?.message)
            data.putString("customerRim", bodyRes?.customerRim)
            data.putString("customerAccount", bodyRes?.accountNo)
            data.putString("firstName", req.firstName)
            data.putString("accountTitle", "${req.firstName} ${req.middleName} ${req.lastName}")
            activity?.runOnUiThread {
              try {
                // Dashes are removed, so "1234-5678-90" becomes "1234567890". That value is both
                // the worker input and the unique work name.
                val nin = req.idNumber.toString().replace("-", "")
                Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                setOneTimeWorkRequest(
                  nin,
                  hand = viewModel.selectedHand.value,
                  "${requireContext().filesDir}/KYC/JSON_OUTPUT.json"
                )
                // The host activity is finished and ResultKycActivity is started with the response
                // bundle. Any exception in this block, including one thrown by requireContext, is
                // only printed.
                requireActivity().finish()
                val intent = Intent(requireContext(), ResultKycActivity::class.java)
                intent.putExtras(data)
                startActivity(intent)
              } catch (e: Exception) {
                e.printStackTrace()
              }
            }

          } else {
            var errorMsg = ""
            // The error body is parsed only for HTTP 400 and 401. Every other failing code shows
            // the dialog with an empty message. The message is taken from the message field first,
            // then from the error field, and is otherwise empty.
            if (response.code() == 400 || response.code() == 401) {
              val gson = Gson()
              val type = object : TypeToken<ErrorResponse>() {}.type
              var errorResponse: ErrorResponse? = null

              // A missing error body (through !!) or JSON that does not parse is caught here and
              // gives a null errorResponse.
              errorResponse = try {
                gson.fromJson(response.errorBody()!!.charStream(), type)
              } catch (e: Exception) {
                null
              }
              println(errorResponse.toString())
              errorMsg = errorResponse?.message ?: errorResponse?.error ?: ""
            }
            activity?.runOnUiThread {
              Utils.animateView(progressOverlay, View.GONE, 0f, 200)
              val alertDialog = AlertDialog.Builder(requireContext())
                .setTitle("Error!")
                .setMessage(errorMsg)
                .setPositiveButton("OK") { dialog, _ ->
                  dialog.dismiss()
                }.create()
              alertDialog.show()
            }
          }
        }

        // Called for transport failures such as no connection, and also for errors while
        // processing the response. The dialog shows the throwable's message, which may be null.
        override fun onFailure(call: Call<AccountResponse>, t: Throwable) {
          Log.d("TAG", "onResponse: Failure " + t.message)
          bodyRes = null
          activity?.runOnUiThread {
            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
            val alertDialog = AlertDialog.Builder(requireContext())
              .setTitle("Error!")
              .setMessage(t.message)
              .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
              }.create()
            alertDialog.show()
          }
        }
      })
    }
  }
}
