package app.atlas.data;

import java.util.ArrayList;

import kotlin.Metadata;

import atlas.AtlasPageData;
import atlas.AtlasPicItem;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

import com.albevo.player.filecloud.OssUploader;

@Metadata(bv = {}, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\u0018\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0002H&J\"\u0010\u000e\u001a\u0012\u0012\u0004\u0012\u00020\f0\u000bj\b\u0012\u0004\u0012\u00020\f`\r2\b\u0010\b\u001a\u0004\u0018\u00010\u0002H&J\u0018\u0010\u0010\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0002H&J\u0018\u0010\u0011\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0002H&J \u0010\u0016\u001a\u00020\u00152\u0006\u0010\u0012\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u00022\u0006\u0010\u0014\u001a\u00020\u0002H&J\u0010\u0010\u0018\u001a\u00020\u00062\u0006\u0010\u0017\u001a\u00020\u0002H&J\u0010\u0010\u0019\u001a\u00020\u00062\u0006\u0010\u0017\u001a\u00020\u0002H&\u00a8\u0006\u001a"}, d2 = {"Lp5/a;", "", "", "path", "Lcom/albevo/player/filecloud/d$c;", "handler", "Lkotlin/k2;", "j8", "code", "", "L2", "Ljava/util/ArrayList;", "Lr5/f;", "Lkotlin/collections/ArrayList;", "B1", "id", "a", "E3", "uid", "lastId", "limit", "Lr5/c;", "g0", "atlasPicId", "B2", "C1", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface CloudFileApi {
    
    @NonNull2()
    ArrayList<AtlasPicItem> listFiles(@Nullable2()
    java.lang.String path);
    
    boolean isSuccess(@NonNull2()
    java.lang.String code, @NonNull2()
    java.lang.String message);
    
    void downloadFile(@NonNull2()
    java.lang.String path, @NonNull2()
    OssUploader.KeyUploadCallback handler);
    
    @NonNull2()
    AtlasPageData fetchFiles(@NonNull2()
    java.lang.String uid, @NonNull2()
    java.lang.String lastId, @NonNull2()
    java.lang.String limit);
    
    void renameFile(@NonNull2()
    java.lang.String code, @NonNull2()
    java.lang.String id);
    
    void updateFile(@NonNull2()
    java.lang.String code, @NonNull2()
    java.lang.String id);
    
    void removeAtlasPic(@NonNull2()
    java.lang.String atlasPicId);
    
    void cancelTask(@NonNull2()
    java.lang.String taskId);
}
