/*
 * Lets the user choose an ID type with radio buttons and pick three pictures from the system image
 * picker. Each upload button uses its own request code. A returned picture is decoded, stored as
 * JPEG Base64 together with its content URI in the activity-scoped StepperViewModel, and shown in
 * the matching path text and image view.
 */
package tz.co.tcbbank.agencybanking.steps

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

/**
 * ID type, ID number and the pictures of the ID, the face and the signature. The ID type is the
 * checked radio button's tag; OtherAccountActivity reads id_input and checks it against that type.
 */
class Step7Fragment : Fragment(R.layout.fragment_step_7) {
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for StepperViewModel
     * gets this instance, and the stored values outlive this fragment's view.
     */
    private val viewModel: StepperViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ID type is whatever the checked button's tag holds, so each button in the group
        // needs a tag.
        view.findViewById<RadioGroup>(R.id.choose_id_radio).setOnCheckedChangeListener { group, checkedId ->
            viewModel.setIdType(group.findViewById<View>(checkedId).tag.toString())
        }
        view.findViewById<View>(R.id.upload_id_btn).setOnClickListener { pickImage(ID_IMAGE) }
        view.findViewById<View>(R.id.upload_dp_btn).setOnClickListener { pickImage(DP_IMAGE) }
        view.findViewById<View>(R.id.upload_signature_btn).setOnClickListener { pickImage(SIGNATURE_IMAGE) }
    }

    private fun pickImage(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    /** The picture goes to the view model as JPEG Base64, its address as the path. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or an empty result returns here and leaves the view model and views
        // unchanged.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        // use closes the stream once decoding ends. The same bitmap feeds both the Base64 string
        // and the preview image.
        val bitmap = requireContext().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        val image = Utils.convertJPEGBitmapToBase64(bitmap)
        val path = uri.toString()
        val (pathView, imageView) = when (requestCode) {
            ID_IMAGE -> {
                viewModel.setIdImg(image)
                viewModel.setIdPath(path)
                Pair(R.id.id_photo_path, R.id.id_image)
            }
            DP_IMAGE -> {
                viewModel.setDpImg(image)
                viewModel.setDpPath(path)
                Pair(R.id.face_photo_path, R.id.face_image)
            }
            else -> {
                // Any code other than ID_IMAGE or DP_IMAGE is treated as the signature; pickImage
                // is only started with the three codes below.
                viewModel.setSignatureImg(image)
                viewModel.setSignaturePath(path)
                Pair(R.id.signature_photo_path, R.id.signature_image)
            }
        }
        requireView().findViewById<TextView>(pathView).text = path
        requireView().findViewById<ImageView>(imageView).setImageBitmap(bitmap)
    }

    /**
     * These request codes tell the three picks apart when onActivityResult receives the result.
     */
    companion object {
        private const val ID_IMAGE = 701
        private const val DP_IMAGE = 702
        private const val SIGNATURE_IMAGE = 703
    }
}
