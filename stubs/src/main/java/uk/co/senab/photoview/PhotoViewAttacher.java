// Stand-in for PhotoView 1.3.x (uk.co.senab.photoview.PhotoViewAttacher): holds the tap listener type.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
