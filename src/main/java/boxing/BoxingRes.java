/*
 * Integer resource ids grouped into nested holder classes by resource kind: animators, colors,
 * dimensions, drawables, view ids, layouts, one raw resource, strings and styles. Every field is a
 * static final int literal, so Java inlines it into calling code at compile time. A changed value
 * therefore reaches already compiled callers only after they are rebuilt. Each class has a private
 * constructor and is never instantiated, so it serves only as a namespace. BoxingDrawables reads
 * Drawable.resId13 and resId14 as fallbacks.
 */
package boxing;

public final class BoxingRes {
  /**
   * A private constructor keeps the outer holder from being instantiated; only its nested classes
   * are meant to be referenced.
   */
  private BoxingRes() {
  }

  /**
   * Animator ids; two are defined, with consecutive values.
   */
  public static final class Animator {
    public static final int resId1 = 2130771983;
    public static final int resId2 = 2130771984;

    /**
     * Same private-constructor pattern as every other holder here; none of the nested classes is
     * instantiated.
     */
    private Animator() {
    }
  }

  /**
   * Color ids resId1 through resId13, whose literal values are consecutive and ascend with the
   * suffix.
   */
  public static final class Color {

    public static final int resId1 = 2131099694;

    public static final int resId2 = 2131099695;

    public static final int resId3 = 2131099696;

    public static final int resId4 = 2131099697;

    public static final int resId5 = 2131099698;

    public static final int resId6 = 2131099699;

    public static final int resId7 = 2131099700;

    public static final int resId8 = 2131099701;

    public static final int resId9 = 2131099702;

    public static final int resId10 = 2131099703;

    public static final int resId11 = 2131099704;

    public static final int resId12 = 2131099705;

    public static final int resId13 = 2131099706;

    private Color() {
    }
  }

  /**
   * Dimension ids; resId1 to resId7 are consecutive, while resId8 and resId9 have values well
   * apart from that run.
   */
  public static final class Dimen {

    public static final int resId1 = 2131165270;

    public static final int resId2 = 2131165271;

    public static final int resId3 = 2131165272;

    public static final int resId4 = 2131165273;

    public static final int resId5 = 2131165274;

    public static final int resId6 = 2131165275;

    public static final int resId7 = 2131165276;

    public static final int resId8 = 2131166060;

    public static final int resId9 = 2131166066;

    private Dimen() {
    }
  }

  /**
   * Drawable ids, listed in ascending value order in three runs: resId1 to resId3, resId4 to
   * resId9, and resId10 onward.
   */
  public static final class Drawable {

    public static final int resId1 = 2131230832;

    public static final int resId2 = 2131230833;

    public static final int resId3 = 2131230834;

    public static final int resId4 = 2131231327;

    public static final int resId5 = 2131231328;

    public static final int resId6 = 2131231329;

    public static final int resId7 = 2131231330;

    public static final int resId8 = 2131231331;

    public static final int resId9 = 2131231332;

    public static final int resId10 = 2131232674;

    public static final int resId11 = 2131232675;

    public static final int resId12 = 2131232676;

    /**
     * BoxingDrawables.getPlaceholderRes returns this id when the configured placeholder id is zero
     * or negative, so renaming or removing it breaks that method.
     */
    public static final int resId13 = 2131232688;

    /**
     * BoxingDrawables.getErrorRes uses this id as its fallback when the configured error id is not
     * positive.
     */
    public static final int resId14 = 2131232689;

    private Drawable() {
    }
  }

  /**
   * View id constants resId1 through resId38, declared in ascending value order; the numeric
   * suffix follows declaration order only.
   */
  public static final class Id {

    public static final int resId1 = 2131361909;

    public static final int resId2 = 2131361910;

    public static final int resId3 = 2131361911;

    public static final int resId4 = 2131361912;

    public static final int resId5 = 2131361913;

    public static final int resId6 = 2131361914;

    public static final int resId7 = 2131361915;

    public static final int resId8 = 2131362045;

    public static final int resId9 = 2131362118;

    public static final int resId10 = 2131362119;

    public static final int resId11 = 2131362189;

    public static final int resId12 = 2131362190;

    public static final int resId13 = 2131362472;

    public static final int resId14 = 2131362478;

    public static final int resId15 = 2131362632;

    public static final int resId16 = 2131362702;

    public static final int resId17 = 2131363045;

    public static final int resId18 = 2131363079;

    public static final int resId19 = 2131364198;

    public static final int resId20 = 2131364264;

    public static final int resId21 = 2131364265;

    public static final int resId22 = 2131364266;

    public static final int resId23 = 2131364267;

    public static final int resId24 = 2131364268;

    public static final int resId25 = 2131364269;

    public static final int resId26 = 2131364273;

    public static final int resId27 = 2131364340;

    public static final int resId28 = 2131364391;

    public static final int resId29 = 2131364481;

    public static final int resId30 = 2131364515;

    public static final int resId31 = 2131364516;

    public static final int resId32 = 2131365197;

    public static final int resId33 = 2131365223;

    public static final int resId34 = 2131366109;

    public static final int resId35 = 2131366110;

    public static final int resId36 = 2131366123;

    public static final int resId37 = 2131366168;

    public static final int resId38 = 2131366169;

    private Id() {
    }
  }

  /**
   * Layout ids resId1 through resId15, also in ascending value order.
   */
  public static final class Layout {

    public static final int resId1 = 2131558435;

    public static final int resId2 = 2131558436;

    public static final int resId3 = 2131558437;

    public static final int resId4 = 2131558464;

    public static final int resId5 = 2131558747;

    public static final int resId6 = 2131558750;

    public static final int resId7 = 2131558751;

    public static final int resId8 = 2131559278;

    public static final int resId9 = 2131559279;

    public static final int resId10 = 2131559280;

    public static final int resId11 = 2131559281;

    public static final int resId12 = 2131559282;

    public static final int resId13 = 2131559283;

    public static final int resId14 = 2131559284;

    public static final int resId15 = 2131559285;

    private Layout() {
    }
  }

  /**
   * A single raw resource id.
   */
  public static final class Raw {

    public static final int resId1 = 2131623936;

    private Raw() {
    }
  }

  /**
   * String ids resId1 through resId21, consecutive in value.
   */
  public static final class String {

    public static final int resId1 = 2131886275;

    public static final int resId2 = 2131886276;

    public static final int resId3 = 2131886277;

    public static final int resId4 = 2131886278;

    public static final int resId5 = 2131886279;

    public static final int resId6 = 2131886280;

    public static final int resId7 = 2131886281;

    public static final int resId8 = 2131886282;

    public static final int resId9 = 2131886283;

    public static final int resId10 = 2131886284;

    public static final int resId11 = 2131886285;

    public static final int resId12 = 2131886286;

    public static final int resId13 = 2131886287;

    public static final int resId14 = 2131886288;

    public static final int resId15 = 2131886289;

    public static final int resId16 = 2131886290;

    public static final int resId17 = 2131886291;

    public static final int resId18 = 2131886292;

    public static final int resId19 = 2131886293;

    public static final int resId20 = 2131886294;

    public static final int resId21 = 2131886295;

    private String() {
    }
  }

  /**
   * Style ids resId1 through resId5, consecutive in value.
   */
  public static final class Style {

    public static final int resId1 = 2131951856;

    public static final int resId2 = 2131951857;

    public static final int resId3 = 2131951858;

    public static final int resId4 = 2131951859;

    public static final int resId5 = 2131951860;

    private Style() {
    }
  }
}
