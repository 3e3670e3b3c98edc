package app.parser;

import kotlin.jvm.functions.Function1;

import kotlin.Metadata;
import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u0000*\u0004\b\u0000\u0010\u0001*\u0004\b\u0001\u0010\u00022\u00020\u0003J'\u0010\u0007\u001a\u00028\u00012\u0016\b\u0002\u0010\u0006\u001a\u0010\u0012\u0004\u0012\u00028\u0000\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004H&\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lv8/d;", "E", "M", "", "Lkotlin/Function1;", "Lkotlin/k2;", "block", "a", "(Lcg/l;)Ljava/lang/Object;", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface ResultParser<E, M> {

    /**
     * parse 的默认参数处理
     */
    @Metadata(k = 3, mv = {1, 5, 1}, xi = 48)
    public static final class Defaults {
        public static Object parse(ResultParser parser, Function1 block, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    block = null;
                }
                return parser.parse(block);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parse");
        }
    }

    M parse(@Nullable Function1<? super E, Unit> block);
}
