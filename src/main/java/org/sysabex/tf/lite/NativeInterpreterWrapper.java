/*
 * Owns a native interpreter built from a model chosen by name, along with its error reporter and
 * the Tensor objects made lazily for its inputs and outputs. The constructor picks a native model
 * factory by name; init then creates the interpreter, applies delegates and allocates tensors.
 * Each run writes input 0, reallocates when the input shape changes, times the native call and
 * reads the requested outputs. close releases the tensors, then frees and zeroes the three
 * handles. decryptModel reads an encrypted model file from app storage and decrypts it with an
 * RSA-unwrapped AES-GCM key.
 */
package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.sysabex.getMatchingTime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class NativeInterpreterWrapper implements AutoCloseable {
    private Activity activity;
    /**
     * The interpreter, errorReporter and model handles are created together and freed together by
     * one delete call in close.
     */
    private long interpreter;
    private long errorReporter;
    private long model;
    /**
     * Holds the diff argument, used only to build the key alias in decryptModel.
     */
    private String version;
    private Tensor[] inputTensors;
    private Tensor[] outputTensors;
    /**
     * True while tensor buffers match the current input shape; run clears it when resizeInput
     * accepts new dimensions.
     */
    private boolean allocated = false;
    private final List<com.sysabex.support.FormatException.values> delegates = new ArrayList<>();
    /**
     * Set to -1 when a run begins and to the measured time only after the run finishes, so a
     * failed run reports null.
     */
    private long lastInferenceNanos = -1;
    private native long createModelCrop(long errorReporter,AssetManager assetManager,long model);
    private native long createModelFingerBinQC(long errorReporter,AssetManager assetManager,long model);
    private native long createModelQC(long errorReporter,AssetManager assetManager,long model);
    private native long createModelFASL3(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceEyeQuality(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceDetection(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceKeypoints(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceAs(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceNoseAs(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceEyeAs(long errorReporter,AssetManager assetManager,long model);

    private native long createFaceEncoder(long errorReporter,AssetManager assetManager,long model);

    private native long createCardFaceEncoder(long errorReporter,AssetManager assetManager,long model);
    private native long createModelFF(long errorReporter,AssetManager assetManager,long model);
    private native long createOCRKeypoints(long errorReporter,AssetManager assetManager,long model);
    private native long createOCRFace(long errorReporter,AssetManager assetManager,long model);
    private native long createOCRText(long errorReporter,AssetManager assetManager,long model);
    private native long createOCRNoText(long errorReporter,AssetManager assetManager,long model);
    private native long createModelAS(long errorReporter,AssetManager assetManager,long model);

    private static native long createErrorReporter(int size);
    private static native long createInterpreter(long model, long errorReporter, int numThreads);
    private static native void delete(long errorReporter, long model, long interpreter);
    private static native int getInputCount(long interpreter);
    private static native int getOutputCount(long interpreter);
    private static native boolean run(long interpreter, long errorReporter);
    private static native boolean resizeInput(long interpreter, long errorReporter, int inputIdx, int[] dims);
    private static native long allocateTensors(long interpreter, long errorReporter);
    private static native int getInputTensorIndex(long interpreter, int inputIndex);
    private static native int getOutputTensorIndex(long interpreter, int outputIndex);
    private static native void applyDelegate(long interpreterHandle, long errorHandle, long delegateHandle);

    /**
     * modelName picks one native factory by exact, case-sensitive match; any other name leaves
     * modelHandle at 0, and that 0 still goes to init.
     */
    NativeInterpreterWrapper(Activity activity,
            getScore.values options,
            AssetManager assetManager,
            String modelName,
            long model,
            String diff) {
        this.activity = activity;
        this.version = diff;

        long errorHandle = createErrorReporter(512);
        long modelHandle  = 0;
        if (modelName.equals("4F")){
            modelHandle = createModelFF(errorHandle,assetManager,model);
        }else if(modelName.equals("AS")){
            modelHandle = createModelAS(errorHandle,assetManager,model);
        }else if(modelName.equals("FASL3")){
            modelHandle = createModelFASL3(errorHandle,assetManager,model);
        }else if(modelName.equals("CROP")){
            modelHandle = createModelCrop(errorHandle,assetManager,model);
        }else if(modelName.equals("QC")){
            modelHandle = createModelQC(errorHandle,assetManager,model);
        }else if(modelName.equals("BINQC")){
            modelHandle = createModelFingerBinQC(errorHandle,assetManager,model);
        }else if(modelName.equals("fas")){
            modelHandle = createFaceAs(errorHandle,assetManager,model);
        }else if(modelName.equals("fase")){
            modelHandle = createFaceEyeAs(errorHandle,assetManager,model);
        } else if(modelName.equals("fasn")){
            modelHandle = createFaceNoseAs(errorHandle,assetManager,model);
        }else if(modelName.equals("fd")){
            modelHandle = createFaceDetection(errorHandle,assetManager,model);
        }else if(modelName.equals("fk")){
            modelHandle = createFaceKeypoints(errorHandle,assetManager,model);
        }else if(modelName.equals("fen")){
            modelHandle = createFaceEncoder(errorHandle,assetManager,model);
        }else if(modelName.equals("cfen")){
            modelHandle = createCardFaceEncoder(errorHandle,assetManager,model);
        }else if(modelName.equals("ocrky")){
            modelHandle = createOCRKeypoints(errorHandle,assetManager,model);
        }else if(modelName.equals("ocrface")){
            modelHandle = createOCRFace(errorHandle,assetManager,model);
        }else if(modelName.equals("ocrtext")){
            modelHandle = createOCRText(errorHandle,assetManager,model);
        }else if(modelName.equals("ocrnotext")){
            modelHandle = createOCRNoText(errorHandle,assetManager,model);
        }else if(modelName.equals("feye")){
            modelHandle = createFaceEyeQuality(errorHandle,assetManager,model);
        }
        // The error handle is made first because every factory and init need it.
        this.init(errorHandle, modelHandle, options);
    }

    private void init(long errorHandle, long model, getScore.values options) {
        // With null options, a default values object is used, whose numThreads is -1.
        if (options == null) {
            options = new getScore.values();
        }
        this.errorReporter = errorHandle;
        this.model = model;
        this.interpreter = createInterpreter(this.model, this.errorReporter, options.numThreads);
        this.inputTensors = new Tensor[getInputCount(this.interpreter)];
        this.outputTensors = new Tensor[getOutputCount(this.interpreter)];
        // Each delegate is applied before the first allocateTensors and kept in delegates until
        // close clears the list.
        for (com.sysabex.support.FormatException.values delegate : options.delegates) {
            applyDelegate(this.interpreter, this.errorReporter, delegate.FormatException());
            this.delegates.add(delegate);
        }
        // After this, allocated is true, so the first run allocates again only if input 0 is
        // resized.
        allocateTensors(this.interpreter, this.errorReporter);
        this.allocated = true;
    }


    @Override // java.lang.AutoCloseable
    public void close() {
        // Each Tensor made so far is released and its slot nulled; slots never requested stay null
        // and are skipped.
        int i = 0;
        while (true) {
            Tensor[] tensorArr = this.inputTensors;
            if (i >= tensorArr.length) {
                break;
            }
            if (tensorArr[i] != null) {
                this.inputTensors[i].FormatException();
                this.inputTensors[i] = null;
            }
            i++;
        }
        int i2 = 0;
        while (true) {
            Tensor[] tensorArr2 = this.outputTensors;
            if (i2 >= tensorArr2.length) {
                break;
            }
            if (tensorArr2[i2] != null) {
                this.outputTensors[i2].FormatException();
                this.outputTensors[i2] = null;
            }
            i2++;
        }
        // The Tensor objects were built from the interpreter handle, so they are released before
        // delete frees the native objects.
        delete(this.errorReporter, this.model, this.interpreter);
        // Zeroing the handles means a second close passes zeros to delete rather than freed
        // handles.
        this.errorReporter = 0;
        this.model = 0;
        this.interpreter = 0;
        this.allocated = false;
        this.delegates.clear();
    }


    final void run(Object[] inputs, Map<Integer, Object> outputs) {
        // The time is reset first, so getLastInferenceTime returns null if anything below throws.
        this.lastInferenceNanos = -1;
        // At least one output index must be requested; a null map throws NullPointerException from
        // isEmpty instead.
        if (outputs.isEmpty()) {
            throw new IllegalArgumentException("Input error: Outputs should not be null or empty.");
        }
        // This loop runs exactly once, for input 0; inputs beyond the first are ignored.
        for (int i = 0; i <= 0; i++) {
            Tensor inputTensor = getInputTensor(0);
            int[] newDims = inputTensor.FormatException(inputs[0]);
            // The int[] from Tensor.FormatException, when not null, is passed to resizeInput as
            // the new dimensions of input 0; only an accepted resize marks the buffers stale.
            if (newDims != null && resizeInput(this.interpreter, this.errorReporter, 0, newDims)) {
                this.allocated = false;
                if (this.inputTensors[0] != null) {
                    this.inputTensors[0].Action();
                }
            }
        }
        // needsAlloc is kept after allocation so that output tensors are refreshed after the run
        // as well.
        boolean needsAlloc = !this.allocated;
        if (needsAlloc) {
            allocateTensors(this.interpreter, this.errorReporter);
            this.allocated = true;
        }
        for (int i2 = 0; i2 <= 0; i2++) {
            Tensor inputTensor = getInputTensor(0);
            // The input is written after any reallocation, so no resize or reallocation follows
            // the write.
            inputTensor.Attempt(inputs[0]);
        }
        // The timing covers only the native run call, not the input write or the output reads.
        long preInferenceTime = System.nanoTime();
        run(this.interpreter, this.errorReporter);
        final long inferenceTime = System.nanoTime() - preInferenceTime;
        // Only after a reallocation do existing output tensors get Action() called, matching what
        // input 0 gets after a resize.
        if (needsAlloc) {
            int i3 = 0;
            while (true) {
                Tensor[] tensorArr = this.outputTensors;
                if (i3 >= tensorArr.length) {
                    break;
                }
                if (tensorArr[i3] != null) {
                    this.outputTensors[i3].Action();
                }
                i3++;
            }
        }
        // Each requested index is checked, its Tensor is made on first use, and the map's value is
        // passed to that Tensor's Action; for example, {0: buf} on a model with two outputs reads
        // only output 0.
        for (Map.Entry<Integer, Object> output : outputs.entrySet()) {
            int idx = output.getKey().intValue();
            // An index outside the output count throws here, before any later entry is read; the
            // run itself has already happened.
            if (idx < 0 || idx >= this.outputTensors.length) {
                throw new IllegalArgumentException("Invalid output Tensor index: " + idx);
            }
            Tensor outputTensor = this.outputTensors[idx];
            if (outputTensor == null) {
                long j = this.interpreter;
                outputTensor = Tensor.FormatException(j, getOutputTensorIndex(j, idx));
                this.outputTensors[idx] = outputTensor;
            }
            outputTensor.Action(output.getValue());
        }
        // Reached only when every output was read without an exception.
        this.lastInferenceNanos = inferenceTime;
    }

    /**
     * Returns null before any run has completed, or after a run failed; otherwise returns the
     * nanoseconds of the last native call.
     */
    final Long getLastInferenceTime() {
        long j = this.lastInferenceNanos;
        if (j < 0) {
            return null;
        }
        return Long.valueOf(j);
    }

    /**
     * Makes the Tensor for an input index on first request, from the interpreter handle and the
     * native tensor index, and caches it in inputTensors until close.
     */
    private Tensor getInputTensor(int index) {
        if (index < 0 || index >= this.inputTensors.length) {
            throw new IllegalArgumentException("Invalid input Tensor index: " + index);
        }
        Tensor tensor = this.inputTensors[index];
        if (tensor == null) {
            long j = this.interpreter;
            tensor = Tensor.FormatException(j, getInputTensorIndex(j, index));
            this.inputTensors[index] = tensor;
        }
        return tensor;
    }

    /**
     * Concatenates in the order left, right, center; for example, lengths 2, 3 and 1 give a 6-byte
     * array with right at offset 2 and center at offset 5.
     */
    public final byte[] merge(byte[] left, byte[] right, byte[] center) {
        byte[] mix = new byte[left.length + right.length + center.length];
        System.arraycopy(left, 0, mix, 0, left.length);
        System.arraycopy(right, 0, mix, left.length, right.length);
        System.arraycopy(center, 0, mix, left.length + right.length, center.length);
        return mix;
    }
    // File layout: [4-byte length][RSA-wrapped AES key][4-byte length][GCM nonce][AES-GCM ciphertext]
    public final byte[] decryptModel(String model_name){
        // The file is looked up by model_name in a directory obtained for the activity with the
        // IDENTY_ASSETS key.
        File directory = com.sysabex.support.valueOf.FormatException(activity,"IDENTY_ASSETS");
        File decrypt_file =  new File(directory,model_name);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(decrypt_file);
            // The whole file is read with a single read call into an array sized from
            // File.length().
            int len = (int) decrypt_file.length();
            byte[] decrypt_data = new byte[len];
            fis.read(decrypt_data);
            fis.close();
            byte[] aes_length_byte = new byte[4];
            System.arraycopy(decrypt_data, 0, aes_length_byte, 0, 4);

            // ByteBuffer reads big-endian by default, so the bytes 00 00 01 00 give a 256-byte
            // wrapped key.
            int aesKeyLength = ByteBuffer.wrap(aes_length_byte).getInt();
            byte[] aesKey = new byte[aesKeyLength];
            System.arraycopy(decrypt_data, 4, aesKey, 0, aesKeyLength);

            // nonceIndex is a running read offset; here it points at the nonce length field that
            // follows the wrapped key.
            int nonceIndex = 4 + aesKeyLength;
            Cipher cipher = null;
            // From API 23, RSA uses OAEP with SHA-256, and before that PKCS1 padding, so the
            // wrapped key must match the padding the device selects.
            if (Build.VERSION.SDK_INT >= 23) {
                cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            } else {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            }
            String dummy;
            // The alias prefix is chosen by substring: finger is checked before ocr, so a name
            // holding both gets finger, and any other name gets face.
            if( model_name.contains("finger")){
                dummy = "identy_"+String.valueOf("finger");
            }else if(model_name.contains("ocr")){
                dummy = "identy_"+String.valueOf("ocr");
            }else{
                dummy = "identy_"+String.valueOf("face");
            }
            // Dots in version become underscores, so a finger model with version 1.2 gives
            // identy_finger_1_2.
            String alias = dummy+"_"+this.version.replace(".","_");
            Log.d("REMOVE","remove"+String.valueOf(alias));
            // The RSA private key comes from the object getMatchingTime.Attempt returns for the
            // alias.
            cipher.init(Cipher.DECRYPT_MODE, getMatchingTime.Attempt(alias).getPrivate());
            byte[] aes_key_byte = cipher.doFinal(aesKey);
            SecretKeySpec aeskey = new SecretKeySpec(aes_key_byte, 0, aes_key_byte.length, "AES");
            byte[] nonce_length_byte = new byte[4];
            System.arraycopy(decrypt_data, nonceIndex, nonce_length_byte, 0, 4);
            nonceIndex += 4;
            int nonceLength = ByteBuffer.wrap(nonce_length_byte).getInt();
            byte[] nonce = new byte[nonceLength];
            System.arraycopy(decrypt_data, nonceIndex, nonce, 0, nonceLength);
            nonceIndex += nonceLength;
            // Everything after the nonce, to the end of the file, is the ciphertext with its GCM
            // tag; for example, a 1000-byte file with a 256-byte key and a 12-byte nonce leaves
            // 1000 - 276 = 724 bytes.
            int nonce_data_Index = len - nonceIndex;
            byte[] nonce_data = new byte[nonce_data_Index];
            System.arraycopy(decrypt_data, nonceIndex, nonce_data, 0, nonce_data_Index);
            Cipher aes_cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The tag length is 128 bits; a mismatched tag makes doFinal throw
            // AEADBadTagException, a BadPaddingException caught below.
            GCMParameterSpec nonceSpec = new GCMParameterSpec(128, nonce);
            aes_cipher.init(Cipher.DECRYPT_MODE, aeskey, nonceSpec);
            // getMatchingTime.Action gets the prefix without the version, and it runs before the
            // AES doFinal, so it runs even when decryption then fails.
            getMatchingTime.Action(dummy);
            byte[] byte_data = null;
            byte_data = aes_cipher.doFinal(nonce_data);
            return byte_data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
