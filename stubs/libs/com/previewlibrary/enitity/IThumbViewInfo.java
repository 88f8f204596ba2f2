// Stand-in for previewlibrary (com.previewlibrary): only the members this app calls.
package com.previewlibrary.enitity;

import android.os.Parcelable;

/**
 * A picture to preview: its URL or local file path.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
