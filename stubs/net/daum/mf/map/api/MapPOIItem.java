// Stand-in for the Kakao/Daum map SDK's MapPOIItem (net.daum.mf.map.api), which no registry serves:
// a marker's data (point, name, tag, image, anchor); MapView draws it and hit-tests it.
package net.daum.mf.map.api;

import android.graphics.Bitmap;

public class MapPOIItem {

    public enum MarkerType {
        BluePin,
        RedPin,
        CustomImage
    }

    public enum ShowAnimationType {
        NoAnimation
    }

    /** Which button of a balloon was touched; the app names the type only. */
    public enum CalloutBalloonButtonType {
    }

    // Read by MapView (same package) when it draws and hit-tests the item.
    String itemName;
    int tag;
    Object userObject;
    MapPoint mapPoint;
    MarkerType markerType = MarkerType.BluePin;
    MarkerType selectedMarkerType;
    Bitmap customImageBitmap;
    int customImageResourceId;
    float customImageAnchorX = 0.5f;
    float customImageAnchorY = 1f;
    boolean customImageAutoscale = true;
    ShowAnimationType showAnimationType = ShowAnimationType.NoAnimation;
    boolean showCalloutBalloonOnTouch = true;

    /** The map the item is on, so that a change is redrawn; set by MapView. */
    MapView owner;

    public MapPOIItem() {
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        changed();
    }

    public String getItemName() {
        return itemName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
        changed();
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
        changed();
    }

    public void setSelectedMarkerType(MarkerType selectedMarkerType) {
        this.selectedMarkerType = selectedMarkerType;
        changed();
    }

    public void setCustomImageBitmap(Bitmap bitmap) {
        this.customImageBitmap = bitmap;
        changed();
    }

    public void setCustomImageResourceId(int resourceId) {
        this.customImageResourceId = resourceId;
        changed();
    }

    /** Where the map point sits in the image, as fractions of its width and height. */
    public void setCustomImageAnchor(float anchorX, float anchorY) {
        this.customImageAnchorX = anchorX;
        this.customImageAnchorY = anchorY;
        changed();
    }

    /** true: the image is scaled from its bitmap density to the screen density; false: drawn 1:1 in pixels. */
    public void setCustomImageAutoscale(boolean autoscale) {
        this.customImageAutoscale = autoscale;
        changed();
    }

    public void setShowAnimationType(ShowAnimationType showAnimationType) {
        this.showAnimationType = showAnimationType;
    }

    /** Whether a tap on the item opens its balloon (the item name). */
    public void setShowCalloutBalloonOnTouch(boolean show) {
        this.showCalloutBalloonOnTouch = show;
    }

    private void changed() {
        if (owner != null) {
            owner.invalidate();
        }
    }
}
