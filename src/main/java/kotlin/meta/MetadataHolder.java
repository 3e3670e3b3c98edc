package kotlin.meta;

import kotlin.Metadata;

@Metadata(
   bv = {},
   d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"},
   d2 = {"Li5/a;", "", "<init>", "()V", "app_sampleappProductCpu32Release"},
   k = 1,
   mv = {1, 5, 1}
)
public final class MetadataHolder {
}
