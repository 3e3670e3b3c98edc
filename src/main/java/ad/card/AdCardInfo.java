/*
 * Public-field holder for one ad card's display material: title, icon bitmap or URL, text fields,
 * image and video URLs, and a view.
 */
package ad.card;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class AdCardInfo {

    public int duration;

    public String title;
    public Bitmap icon;
    public String iconUrl;
    public String tag;
    public String brand;
    public String actionText;
    public String description;
    public String imageUrl;
    public String videoUrl;
    public List<String> imageUrls;
    public View adView;
}
