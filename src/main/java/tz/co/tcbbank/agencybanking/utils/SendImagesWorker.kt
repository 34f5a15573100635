/*
 * Background WorkManager job that uploads one hand's four finger templates for a NIN. doWork reads
 * the NIN, the hand letter and the path to a JSON file from its input data. parseJSON turns that
 * file into a NidaRequest, and sendNinPayload posts it with a blocking Retrofit call. A thrown
 * exception or a non-2xx response ends the work as failure, not retry.
 */
package tz.co.tcbbank.agencybanking.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.FileReader
import tz.co.tcbbank.agencybanking.model.Hand
import tz.co.tcbbank.agencybanking.model.NidaRequest
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService

class SendImagesWorker(val context: Context, workerParameters: WorkerParameters): CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val req: NidaRequest
        try {
            var nin = inputData.getString("nin")
            var hand = inputData.getString("hand")
            var fingers = inputData.getString("fingers")

            // All three inputs are present, so the request is built from the file.
            if (nin != null && hand != null && fingers != null) {
                req = parseJSON(nin, hand, fingers)
            } else {
                // If only the NIN is missing, an empty NIN is sent with the templates; if the hand
                // or the file path is missing, a default NidaRequest with nothing set here is sent
                // instead.
                if (nin == null && hand != null && fingers != null) {
                    nin=""
                    req = parseJSON(nin, hand, fingers)
                }else{
                    req = NidaRequest()
                }
            }
            return sendNinPayload(req)
        } catch (e: Exception) {
            e.let { println(e) }
            return Result.failure()
        }
    }

    private fun sendNinPayload(req: NidaRequest): Result{
        val restService = RestClient().getRetrofit(context,"").create(
            RestService::class.java
        )

        val call = restService.sendNidaPayload(req)

        // execute() blocks the worker's thread until the server answers.
        val resp = call.execute()
        // isSuccessful holds only for HTTP 200–299; a 500, for example, is logged with its code
        // and fails the work.
        if (resp.isSuccessful){
            return Result.success()
        }else{
            println("Syncbio: ${resp.code()} ${resp.errorBody()}")
            return Result.failure()
        }
    }

    // Reads the finger templates of the selected hand ("L" or "R") from the JSON file
    private fun parseJSON(nin: String, selectedHand: String, jsonFile: String): NidaRequest{
        val parser = JsonParser()
        val reader = BufferedReader(FileReader(jsonFile))
        // use closes the reader even when parsing throws.
        val root = reader.use { parser.parse(it) }
        val obj = root.asJsonObject

        val hand = Hand()
        if (selectedHand == "L") {
            hand.setHandType("Left")
            // Each template sits at data.<finger>.templates.PNG.DEFAULT; if any level is absent,
            // the chained call throws and the whole work fails in doWork.
            val finger1 = obj.getAsJsonObject("data").getAsJsonObject("leftindex").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            // Newlines are removed so each finger is stored as a single-line string.
            hand.setFinger1(finger1.replace("\n", ""))
            val finger2 = obj.getAsJsonObject("data").getAsJsonObject("leftmiddle").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger2(finger2.replace("\n", ""))
            val finger3 = obj.getAsJsonObject("data").getAsJsonObject("leftring").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger3(finger3.replace("\n", ""))
            val finger4 = obj.getAsJsonObject("data").getAsJsonObject("leftlittle").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger4(finger4.replace("\n", ""))
        } else if (selectedHand == "R") {
            hand.setHandType("Right")
            val finger1 = obj.getAsJsonObject("data").getAsJsonObject("rightindex").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger1(finger1.replace("\n", ""))
            val finger2 = obj.getAsJsonObject("data").getAsJsonObject("rightmiddle").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger2(finger2.replace("\n", ""))
            val finger3 = obj.getAsJsonObject("data").getAsJsonObject("rightring").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger3(finger3.replace("\n", ""))
            val finger4 = obj.getAsJsonObject("data").getAsJsonObject("rightlittle").getAsJsonObject("templates").getAsJsonObject("PNG").getAsJsonPrimitive("DEFAULT").asString
            hand.setFinger4(finger4.replace("\n", ""))
        }

        val nidaRequest = NidaRequest()
        nidaRequest.setBiometrics(hand)
        nidaRequest.setReqQns("N")
        nidaRequest.setNinQryType("syncbio")
        nidaRequest.setNin(nin)

        return nidaRequest
    }
}
