package kotlinx.coroutines.flow;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\f\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b`\u0018\0*\u0006\b\0\u0010\u0001 \u00012\b\u0012\u0004\u0012\u00028\u00000\u0002\u00a8\u0006\u0003", d2 = {"Lkotlinx/coroutines/flow/c;", "T", "Lkotlinx/coroutines/flow/i;", "kotlinx-coroutines-core"}, k = 1, mv = {1, 4, 2})
public abstract interface c_2<T extends java.lang.Object> extends i_2<T> {
}
