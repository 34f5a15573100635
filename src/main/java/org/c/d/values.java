package org.c.d;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sysabex.enums.Hand;

import java.util.List;

import org.sysabex.opencv.core.Mat;

/**
 * Base class for object detection.
 */
public class values {

	/**
	 * An extended recognition with location info.
	 */
	public static final class FormatException implements Comparable {
		/**
		 * A unique identifier for what has been recognized. Specific to the class, not the instance of
		 * the object.
		 */
		public String Attempt;

		/**
		 * Optional location within the source image for the location of the recognized object.
		 */
		private RectF box;

		private final Float probability;

		private float confidence;

		@Override
		public final int compareTo(Object o) {
			FormatException ob = (FormatException) o;
			// Orders by probability only; unboxing throws NullPointerException if either
			// probability is null.
			return Float.compare(this.probability, ob.probability);
		}

		public FormatException(float confidence, String label, Float probability, RectF box) {
			this.confidence = confidence;
			this.Attempt = label;
			this.probability = probability;
			this.box = box;
		}

		public final float Action() {
			return confidence;
		}

		public final Float Attempt() {
			return probability;
		}

		/**
		 * Returns a copy, so callers cannot change the stored box through it; Action(RectF), by contrast,
		 * keeps the given object.
		 */
		public final RectF FormatException() {
			return new RectF(this.box);
		}

		public final void Action(RectF box) {
			this.box = box;
		}

		public final String toString() {
			String resultString = "";

			if (probability != null) {
				// Probability prints as a percentage with one decimal, so 0.873 gives (87.3%); the
				// result is trimmed.
				resultString = resultString + String.format("(%.1f%%) ", 100 * probability);
			}

			if (box != null) {
				Rect location = new Rect();
				this.box.round(location);
				resultString = resultString + location.left + " "
						+ location.top + " "
						+ location.right + " "
						+ location.bottom + " " + confidence + "\n";
			}

			return resultString.trim();
		}

		/**
		 * Confidence above 0.3 decides first; if both or neither pass, the higher probability wins
		 * and ties go to other. E.g. this (0.5, 0.2) beats other (0.1, 0.9).
		 */
		public final FormatException valueOf(FormatException other) {
			double threshold = 0.3;

			if (this.confidence > threshold) {
				if (other.confidence > threshold) {
					if (this.probability > other.probability) {
						return this;
					} else {
						return other;
					}
				} else {
					return this;
				}
			} else {
				if (other.confidence > threshold) {
					return other;
				} else {
					if (this.probability > other.probability) {
						return this;
					} else {
						return other;
					}
				}
			}
		}

		/**
		 * Returns whichever of the two valueOf did not pick.
		 */
		public final FormatException values(FormatException other) {
			if (this.valueOf(other) == this) {
				return other;
			} else {
				return this;
			}
		}
	}

	/**
	 * Runs detection on the image; the base implementation returns null.
	 *
	 * @param image The image that needs to be processed.
	 */
	public float[] FormatException(Bitmap image) {
		return null;
	}

	/**
	 * Runs detection on the image; the base implementation returns null.
	 *
	 * @param image The image that needs to be processed.
	 */
	public float[] values(Mat image) {
		return null;
	}

	public boolean values(List<FormatException> detectionslist, Hand hand) {
		return false;
	}
}
