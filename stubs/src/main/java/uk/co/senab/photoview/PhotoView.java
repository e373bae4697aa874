// Stand-in for PhotoView 1.3.x (uk.co.senab.photoview.PhotoView): a plain ImageView; a tap reaches the photo-tap listener, no zooming.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onPhotoTap(v, 0.5f, 0.5f));
    }

    public void setZoomable(boolean zoomable) {
    }
}
