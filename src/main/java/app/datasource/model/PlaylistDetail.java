package app.datasource.model;

import com.albevo.player.main.songsheet.business.model.SongSheetBanner;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Details of one playlist.
 */
public class PlaylistDetail implements HttpMarker {

    private String cover;
    private String title;
    private SongSheetBanner.Author author;
    private String introduction;
    private List<SongSheetBanner.Tag> tags;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public SongSheetBanner.Author getAuthor() {
        return author;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<SongSheetBanner.Tag> getTags() {
        return tags;
    }
}
