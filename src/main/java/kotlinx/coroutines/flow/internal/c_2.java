package kotlinx.coroutines.flow.internal;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0010\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\"(\u0010\u0007\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u00010\08\0X\u0081\u0004\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u0012\u0004\b\u0005\u0010\u0006\u00a8\u0006\b", d2 = {"", "Lkotlin/coroutines/d;", "Lkotlin/k2;", "a", "[Lkotlin/coroutines/d;", "getEMPTY_RESUMES$annotations", "()V", "EMPTY_RESUMES", "kotlinx-coroutines-core"}, k = 2, mv = {1, 4, 2})
public final class c_2 {
    @app.annotations.FieldBinaryMarker
    @rg.NonNull2
    public static final kotlin.coroutines.d_2<kotlin.k2_2>[] a = new kotlin.coroutines.d_2[0];

    public static void a() {}
}
