/*
 * A custom view, inflatable from XML through its two-argument constructor, that keeps an internal
 * linked list of objects and walks it while holding the view's lock during draw.
 */
package org.nortatec.tensorflow.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class Attempt extends View{
  private final List<Object> items = new LinkedList<Object>();

  /**
   * Context and XML attributes go straight to View, so styling declared in the layout is applied
   * by the superclass.
   */
  public Attempt(Context context, AttributeSet set){
    super(context, set);
  }

  @Override
  public synchronized void draw(Canvas canvas) {
    for (final Object item : items) {
    }
  }
}
