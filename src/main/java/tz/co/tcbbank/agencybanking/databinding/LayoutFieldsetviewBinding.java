/*
 * Holds the five views of the fieldset layout: a FrameLayout root containing a RelativeLayout
 * frame, a content container, and a legend row with a text and an icon. Both inflate forms produce
 * a detached root, optionally add it to a parent, and bind it. bind resolves each id below that
 * root and returns a holder only when all five are found. Otherwise it throws, naming the first
 * absent id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutFieldsetviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fieldsetviewContainer;

  @NonNull
  public final RelativeLayout fieldsetviewFrame;

  @NonNull
  public final TextView fieldsetviewLegend;

  @NonNull
  public final LinearLayout fieldsetviewLegendContainer;

  @NonNull
  public final ImageView fieldsetviewLegendIcon;

  private LayoutFieldsetviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fieldsetviewContainer, @NonNull RelativeLayout fieldsetviewFrame,
      @NonNull TextView fieldsetviewLegend, @NonNull LinearLayout fieldsetviewLegendContainer,
      @NonNull ImageView fieldsetviewLegendIcon) {
    this.rootView = rootView;
    this.fieldsetviewContainer = fieldsetviewContainer;
    this.fieldsetviewFrame = fieldsetviewFrame;
    this.fieldsetviewLegend = fieldsetviewLegend;
    this.fieldsetviewLegendContainer = fieldsetviewLegendContainer;
    this.fieldsetviewLegendIcon = fieldsetviewLegendIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFieldsetviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFieldsetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind expects. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fieldsetview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFieldsetviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // fieldsetviewContainer is a separate FrameLayout found under the root. It and getRoot() are
      // different objects even though both are FrameLayouts.
      id = R.id.fieldsetview_container;
      FrameLayout fieldsetviewContainer = rootView.findViewById(id);
      if (fieldsetviewContainer == null) {
        break missingId;
      }

      id = R.id.fieldsetview_frame;
      RelativeLayout fieldsetviewFrame = rootView.findViewById(id);
      if (fieldsetviewFrame == null) {
        break missingId;
      }

      id = R.id.fieldsetview_legend;
      TextView fieldsetviewLegend = rootView.findViewById(id);
      if (fieldsetviewLegend == null) {
        break missingId;
      }

      // These ids mix underscores and camel case. The R field names must match the layout exactly,
      // and a renamed id surfaces here as a compile error.
      id = R.id.fieldsetview_legendContainer;
      LinearLayout fieldsetviewLegendContainer = rootView.findViewById(id);
      if (fieldsetviewLegendContainer == null) {
        break missingId;
      }

      id = R.id.fieldsetview_legendIcon;
      ImageView fieldsetviewLegendIcon = rootView.findViewById(id);
      if (fieldsetviewLegendIcon == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout. Any other root type throws
      // ClassCastException after the lookups succeed.
      return new LayoutFieldsetviewBinding((FrameLayout) rootView, fieldsetviewContainer,
          fieldsetviewFrame, fieldsetviewLegend, fieldsetviewLegendContainer,
          fieldsetviewLegendIcon);
    }
    // For example, with only the legend icon missing, the four earlier lookups pass and the
    // message names fieldsetview_legendIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
