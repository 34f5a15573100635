package com.sysabex;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;

import java.util.Date;
import java.util.Map;

import org.sysabex.opencv.core.Mat;

/**
 * CapturedFingerprint object hold the finger and corresponding {@link Hand} information. The object contains templates
 * and underlying matrices. The finger image represented as OpenCV matrix.
 */
public final class getCaptureClass extends closeDialog {

	/**
	 * Keeps the action itself as well as the count taken from it.
	 */
	com.sysabex.a.Action captureAction;

	protected getCaptureClass(Hand handType, Finger fingerType, Date nowDate, Map<Template, String> templates, double capDuration,
				com.sysabex.a.Action action, int attemptCounts, float quality, Mat defaultMat, String idenitityResult, long unwarpTime, long cropTime, long featureExtractTime, setScore scoreResult,Mat srcMat)
		{
			// The count given to the superclass comes from the action, so action must not be null.
			super(handType, fingerType, nowDate, templates, capDuration, action.getScore().intValue(), attemptCounts, quality, defaultMat,srcMat);
			captureAction = action;
		}
}
