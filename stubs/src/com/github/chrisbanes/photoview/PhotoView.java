// Stand-in for PhotoView (com.github.chrisbanes.photoview is not served by the registry): an
// ImageView that shows the whole picture centred; pinch zoom is left out, so zoomable is only kept.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_CENTER);
  }

  private boolean zoomable = true;

  public void setZoomable(boolean zoomable) {
    this.zoomable = zoomable;
  }

  public boolean isZoomable() {
    return zoomable;
  }
}
