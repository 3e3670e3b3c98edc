package profile;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import com.albevo.player.mine.profile.business.model.ProfileEditInfo;

@Metadata(
   bv = {},
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u0012\u0010\b\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&\u00a8\u0006\t"},
   d2 = {"Ly6/d;", "", "Lcom/albevo/player/mine/profile/business/model/n;", "model", "Lkotlin/k2;", "J1", "", "throwable", "onError", "app_kuaiyinfmProductCpu32Release"},
   k = 1,
   mv = {1, 5, 1}
)
public interface ProfileLoadCallback {
   void onProfileLoaded(@Nullable ProfileEditInfo model);

   void onError(@Nullable Throwable throwable);
}
