/*
 * Groups integer resource ids into nested holder classes by kind (attributes, colors, dimensions,
 * drawables, ids, layouts, strings, styles, styleable data and view ids), so code can pass them to
 * platform calls that take resource ids. Most members are int constants set from literals; Java
 * treats these as constant variables and copies their values into each class that reads them at
 * compile time, so editing a value here reaches only callers that are recompiled. Two members copy
 * values from other classes, the platform attribute table and the app's generated R class, and one
 * member is an int array.
 */
package app.resources;

import com.albevo.fm.R;

/**
 * Holder only: this private constructor and those of the nested classes leave no way to create
 * instances, so members are reached through class names, for example AppResources.StringRes2.a.
 */
public final class AppResources {
    private AppResources() {}

    /**
     * Attribute ids. b through G form one unbroken run of 32 values, each one more than the last,
     * from 2130969334 to 2130969365.
     */
    public static final class Attr {
        /**
         * Reuses the platform's own attribute id instead of a literal, so its value comes from the
         * android.jar the code is compiled against.
         */
        public static final int disabledAlpha = android.R.attr.disabledAlpha;
        public static final int b = 2130969334;
        public static final int c = 2130969335;
        public static final int d = 2130969336;
        public static final int e = 2130969337;
        public static final int f = 2130969338;
        public static final int g = 2130969339;
        public static final int h = 2130969340;
        public static final int i = 2130969341;
        public static final int j = 2130969342;
        public static final int k = 2130969343;
        public static final int l = 2130969344;
        public static final int m = 2130969345;
        public static final int n = 2130969346;
        public static final int o = 2130969347;
        public static final int p = 2130969348;
        public static final int q = 2130969349;
        public static final int r = 2130969350;
        public static final int s = 2130969351;
        public static final int t = 2130969352;
        public static final int u = 2130969353;
        public static final int v = 2130969354;
        public static final int w = 2130969355;
        public static final int x = 2130969356;
        public static final int y = 2130969357;
        public static final int z = 2130969358;
        public static final int A = 2130969359;
        public static final int B = 2130969360;
        public static final int C = 2130969361;
        public static final int D = 2130969362;
        public static final int E = 2130969363;
        public static final int F = 2130969364;
        public static final int G = 2130969365;
        /**
         * Declared last but holds the lowest value in Attr, 699 below b (2130969334 - 2130968635 =
         * 699); Styleable.a holds this same value, so the two must be changed together.
         */
        public static final int a = 2130968635;

        private Attr() {}
    }

    /**
     * Color ids. Together with a, which is declared last, the 44 constants cover every value from
     * 2131100135 to 2131100178 with no gap: b is 2131100136 and each following name, lowercase
     * letters and then uppercase up to R, adds one.
     */
    public static final class Color2 {
        public static final int b = 2131100136;
        public static final int c = 2131100137;
        public static final int d = 2131100138;
        public static final int e = 2131100139;
        public static final int f = 2131100140;
        public static final int g = 2131100141;
        public static final int h = 2131100142;
        public static final int i = 2131100143;
        public static final int j = 2131100144;
        public static final int k = 2131100145;
        public static final int l = 2131100146;
        public static final int m = 2131100147;
        public static final int n = 2131100148;
        public static final int o = 2131100149;
        public static final int p = 2131100150;
        public static final int q = 2131100151;
        public static final int r = 2131100152;
        public static final int s = 2131100153;
        public static final int t = 2131100154;
        public static final int u = 2131100155;
        public static final int v = 2131100156;
        public static final int w = 2131100157;
        public static final int x = 2131100158;
        public static final int y = 2131100159;
        public static final int z = 2131100160;
        public static final int A = 2131100161;
        public static final int B = 2131100162;
        public static final int C = 2131100163;
        public static final int D = 2131100164;
        public static final int E = 2131100165;
        public static final int F = 2131100166;
        public static final int G = 2131100167;
        public static final int H = 2131100168;
        public static final int I = 2131100169;
        public static final int J = 2131100170;
        public static final int K = 2131100171;
        public static final int L = 2131100172;
        public static final int M = 2131100173;
        public static final int N = 2131100174;
        public static final int O = 2131100175;
        public static final int P = 2131100176;
        public static final int Q = 2131100177;
        public static final int R = 2131100178;
        /**
         * Declared after R but sits one below b, at the start of the run.
         */
        public static final int a = 2131100135;

        private Color2() {}
    }

    /**
     * Dimension ids; a through g run from 2131166047 to 2131166053 in steps of one.
     */
    public static final class Dimen {
        public static final int a = 2131166047;
        public static final int b = 2131166048;
        public static final int c = 2131166049;
        public static final int d = 2131166050;
        public static final int e = 2131166051;
        public static final int f = 2131166052;
        public static final int g = 2131166053;
        /**
         * Two above g (2131166053 + 2 = 2131166055), so the run breaks here and no constant in
         * this class holds 2131166054.
         */
        public static final int h = 2131166055;

        private Dimen() {}
    }

    /**
     * Drawable ids in four runs: a to c (2131231561 to 2131231563), d to l (nine values up to
     * 2131232476), m to I (23 values from 2131232478 to 2131232500), and J alone at 2131232687.
     */
    public static final class Drawable2 {
        public static final int a = 2131231561;
        public static final int b = 2131231562;
        public static final int c = 2131231563;
        public static final int d = 2131232468;
        public static final int e = 2131232469;
        public static final int f = 2131232470;
        public static final int g = 2131232471;
        public static final int h = 2131232472;
        public static final int i = 2131232473;
        public static final int j = 2131232474;
        public static final int k = 2131232475;
        public static final int l = 2131232476;
        /**
         * Skips 2131232477, the value one past l, so letter order does not imply consecutive
         * values; refer to a drawable by its name, never by arithmetic on a neighbour.
         */
        public static final int m = 2131232478;
        public static final int n = 2131232479;
        public static final int o = 2131232480;
        public static final int p = 2131232481;
        public static final int q = 2131232482;
        public static final int r = 2131232483;
        public static final int s = 2131232484;
        public static final int t = 2131232485;
        public static final int u = 2131232486;
        public static final int v = 2131232487;
        public static final int w = 2131232488;
        public static final int x = 2131232489;
        public static final int y = 2131232490;
        public static final int z = 2131232491;
        public static final int A = 2131232492;
        public static final int B = 2131232493;
        public static final int C = 2131232494;
        public static final int D = 2131232495;
        public static final int E = 2131232496;
        public static final int F = 2131232497;
        public static final int G = 2131232498;
        public static final int H = 2131232499;
        public static final int I = 2131232500;
        /**
         * Stands apart, 187 above I (2131232687 - 2131232500 = 187).
         */
        public static final int J = 2131232687;

        private Drawable2() {}
    }

    /**
     * Two ids with adjacent values; ViewIds further down holds eight more id values, all larger
     * than these two.
     */
    public static final class Id {
        public static final int a = 2131296256;
        public static final int b = 2131296257;

        private Id() {}
    }

    /**
     * Layout ids: a stands alone at 2131559271, and b through f run from 2131559297 to 2131559301,
     * with b 26 above a.
     */
    public static final class Layout2 {
        public static final int a = 2131559271;
        public static final int b = 2131559297;
        public static final int c = 2131559298;
        public static final int d = 2131559299;
        public static final int e = 2131559300;
        public static final int f = 2131559301;

        private Layout2() {}
    }

    /**
     * String ids, the largest group. Names run a to z, then A to Z, then repeat those 52 letters
     * with a digit suffix 0, then 1, 2 and 3, so a0 follows Z and a1 follows Z0. Values climb by
     * one per name from 2131887307 at a, for example a0 is 2131887307 + 52 = 2131887359 and a1 is
     * 2131887307 + 104 = 2131887411, up to the breaks at k3 and q3.
     */
    public static final class StringRes2 {
        public static final int a = 2131887307;
        public static final int b = 2131887308;
        public static final int c = 2131887309;
        public static final int d = 2131887310;
        public static final int e = 2131887311;
        public static final int f = 2131887312;
        public static final int g = 2131887313;
        public static final int h = 2131887314;
        public static final int i = 2131887315;
        public static final int j = 2131887316;
        public static final int k = 2131887317;
        public static final int l = 2131887318;
        public static final int m = 2131887319;
        public static final int n = 2131887320;
        public static final int o = 2131887321;
        public static final int p = 2131887322;
        public static final int q = 2131887323;
        public static final int r = 2131887324;
        public static final int s = 2131887325;
        public static final int t = 2131887326;
        public static final int u = 2131887327;
        public static final int v = 2131887328;
        public static final int w = 2131887329;
        public static final int x = 2131887330;
        public static final int y = 2131887331;
        public static final int z = 2131887332;
        public static final int A = 2131887333;
        public static final int B = 2131887334;
        public static final int C = 2131887335;
        public static final int D = 2131887336;
        public static final int E = 2131887337;
        public static final int F = 2131887338;
        public static final int G = 2131887339;
        public static final int H = 2131887340;
        public static final int I = 2131887341;
        public static final int J = 2131887342;
        public static final int K = 2131887343;
        public static final int L = 2131887344;
        public static final int M = 2131887345;
        public static final int N = 2131887346;
        public static final int O = 2131887347;
        public static final int P = 2131887348;
        public static final int Q = 2131887349;
        public static final int R = 2131887350;
        public static final int S = 2131887351;
        public static final int T = 2131887352;
        public static final int U = 2131887353;
        public static final int V = 2131887354;
        public static final int W = 2131887355;
        public static final int X = 2131887356;
        public static final int Y = 2131887357;
        public static final int Z = 2131887358;
        public static final int a0 = 2131887359;
        public static final int b0 = 2131887360;
        public static final int c0 = 2131887361;
        public static final int d0 = 2131887362;
        public static final int e0 = 2131887363;
        public static final int f0 = 2131887364;
        public static final int g0 = 2131887365;
        public static final int h0 = 2131887366;
        public static final int i0 = 2131887367;
        public static final int j0 = 2131887368;
        public static final int k0 = 2131887369;
        public static final int l0 = 2131887370;
        public static final int m0 = 2131887371;
        public static final int n0 = 2131887372;
        public static final int o0 = 2131887373;
        public static final int p0 = 2131887374;
        public static final int q0 = 2131887375;
        public static final int r0 = 2131887376;
        public static final int s0 = 2131887377;
        public static final int t0 = 2131887378;
        public static final int u0 = 2131887379;
        public static final int v0 = 2131887380;
        public static final int w0 = 2131887381;
        public static final int x0 = 2131887382;
        public static final int y0 = 2131887383;
        public static final int z0 = 2131887384;
        public static final int A0 = 2131887385;
        public static final int B0 = 2131887386;
        public static final int C0 = 2131887387;
        public static final int D0 = 2131887388;
        public static final int E0 = 2131887389;
        public static final int F0 = 2131887390;
        public static final int G0 = 2131887391;
        public static final int H0 = 2131887392;
        public static final int I0 = 2131887393;
        public static final int J0 = 2131887394;
        public static final int K0 = 2131887395;
        public static final int L0 = 2131887396;
        public static final int M0 = 2131887397;
        public static final int N0 = 2131887398;
        public static final int O0 = 2131887399;
        public static final int P0 = 2131887400;
        public static final int Q0 = 2131887401;
        public static final int R0 = 2131887402;
        public static final int S0 = 2131887403;
        public static final int T0 = 2131887404;
        public static final int U0 = 2131887405;
        public static final int V0 = 2131887406;
        public static final int W0 = 2131887407;
        public static final int X0 = 2131887408;
        public static final int Y0 = 2131887409;
        public static final int Z0 = 2131887410;
        public static final int a1 = 2131887411;
        public static final int b1 = 2131887412;
        public static final int c1 = 2131887413;
        public static final int d1 = 2131887414;
        public static final int e1 = 2131887415;
        public static final int f1 = 2131887416;
        public static final int g1 = 2131887417;
        public static final int h1 = 2131887418;
        public static final int i1 = 2131887419;
        public static final int j1 = 2131887420;
        public static final int k1 = 2131887421;
        public static final int l1 = 2131887422;
        public static final int m1 = 2131887423;
        public static final int n1 = 2131887424;
        public static final int o1 = 2131887425;
        public static final int p1 = 2131887426;
        public static final int q1 = 2131887427;
        public static final int r1 = 2131887428;
        public static final int s1 = 2131887429;
        public static final int t1 = 2131887430;
        public static final int u1 = 2131887431;
        public static final int v1 = 2131887432;
        public static final int w1 = 2131887433;
        public static final int x1 = 2131887434;
        public static final int y1 = 2131887435;
        public static final int z1 = 2131887436;
        public static final int A1 = 2131887437;
        public static final int B1 = 2131887438;
        public static final int C1 = 2131887439;
        public static final int D1 = 2131887440;
        public static final int E1 = 2131887441;
        public static final int F1 = 2131887442;
        public static final int G1 = 2131887443;
        public static final int H1 = 2131887444;
        public static final int I1 = 2131887445;
        public static final int J1 = 2131887446;
        public static final int K1 = 2131887447;
        public static final int L1 = 2131887448;
        public static final int M1 = 2131887449;
        public static final int N1 = 2131887450;
        public static final int O1 = 2131887451;
        public static final int P1 = 2131887452;
        public static final int Q1 = 2131887453;
        public static final int R1 = 2131887454;
        public static final int S1 = 2131887455;
        public static final int T1 = 2131887456;
        public static final int U1 = 2131887457;
        public static final int V1 = 2131887458;
        public static final int W1 = 2131887459;
        public static final int X1 = 2131887460;
        public static final int Y1 = 2131887461;
        public static final int Z1 = 2131887462;
        public static final int a2 = 2131887463;
        public static final int b2 = 2131887464;
        public static final int c2 = 2131887465;
        public static final int d2 = 2131887466;
        public static final int e2 = 2131887467;
        public static final int f2 = 2131887468;
        public static final int g2 = 2131887469;
        public static final int h2 = 2131887470;
        public static final int i2 = 2131887471;
        public static final int j2 = 2131887472;
        public static final int k2 = 2131887473;
        public static final int l2 = 2131887474;
        public static final int m2 = 2131887475;
        public static final int n2 = 2131887476;
        public static final int o2 = 2131887477;
        public static final int p2 = 2131887478;
        public static final int q2 = 2131887479;
        public static final int r2 = 2131887480;
        public static final int s2 = 2131887481;
        public static final int t2 = 2131887482;
        public static final int u2 = 2131887483;
        public static final int v2 = 2131887484;
        public static final int w2 = 2131887485;
        public static final int x2 = 2131887486;
        public static final int y2 = 2131887487;
        public static final int z2 = 2131887488;
        public static final int A2 = 2131887489;
        public static final int B2 = 2131887490;
        public static final int C2 = 2131887491;
        public static final int D2 = 2131887492;
        public static final int E2 = 2131887493;
        public static final int F2 = 2131887494;
        public static final int G2 = 2131887495;
        public static final int H2 = 2131887496;
        public static final int I2 = 2131887497;
        public static final int J2 = 2131887498;
        public static final int K2 = 2131887499;
        public static final int L2 = 2131887500;
        public static final int M2 = 2131887501;
        public static final int N2 = 2131887502;
        public static final int O2 = 2131887503;
        public static final int P2 = 2131887504;
        public static final int Q2 = 2131887505;
        public static final int R2 = 2131887506;
        public static final int S2 = 2131887507;
        public static final int T2 = 2131887508;
        public static final int U2 = 2131887509;
        public static final int V2 = 2131887510;
        public static final int W2 = 2131887511;
        public static final int X2 = 2131887512;
        public static final int Y2 = 2131887513;
        public static final int Z2 = 2131887514;
        public static final int a3 = 2131887515;
        public static final int b3 = 2131887516;
        public static final int c3 = 2131887517;
        public static final int d3 = 2131887518;
        public static final int e3 = 2131887519;
        public static final int f3 = 2131887520;
        public static final int g3 = 2131887521;
        public static final int h3 = 2131887522;
        public static final int i3 = 2131887523;
        public static final int j3 = 2131887524;
        /**
         * First break in the string run: j3 is 2131887524 and k3 is 2131887526, so from here each
         * value is one more than the name's position alone would give.
         */
        public static final int k3 = 2131887526;
        public static final int l3 = 2131887527;
        public static final int m3 = 2131887528;
        public static final int n3 = 2131887529;
        public static final int o3 = 2131887530;
        public static final int p3 = 2131887531;
        /**
         * Second break: q3 and r3 jump 130 past p3 (2131887661 - 2131887531 = 130).
         */
        public static final int q3 = 2131887661;
        public static final int r3 = 2131887662;

        private StringRes2() {}
    }

    /**
     * Style ids in runs that climb by one inside each run: a alone at 2131951713, b to e from
     * 2131952044, f to l from 2131952067, m to t from 2131952105, and u to H from 2131952303.
     */
    public static final class Style {
        /**
         * Reads the id from the app's generated R class, not a literal, so it follows that class;
         * it is the only Style member named after its resource.
         */
        public static final int WindowTransparent = R.style.WindowTransparent;
        public static final int a = 2131951713;
        public static final int b = 2131952044;
        public static final int c = 2131952045;
        public static final int d = 2131952046;
        public static final int e = 2131952047;
        public static final int f = 2131952067;
        public static final int g = 2131952068;
        public static final int h = 2131952069;
        public static final int i = 2131952070;
        public static final int j = 2131952071;
        public static final int k = 2131952072;
        public static final int l = 2131952073;
        public static final int m = 2131952105;
        public static final int n = 2131952106;
        public static final int o = 2131952107;
        public static final int p = 2131952108;
        public static final int q = 2131952109;
        public static final int r = 2131952110;
        public static final int s = 2131952111;
        public static final int t = 2131952112;
        /**
         * Start of the last and longest Style run: 14 names, u to z and then A to H, ending at
         * 2131952316.
         */
        public static final int u = 2131952303;
        public static final int v = 2131952304;
        public static final int w = 2131952305;
        public static final int x = 2131952306;
        public static final int y = 2131952307;
        public static final int z = 2131952308;
        public static final int A = 2131952309;
        public static final int B = 2131952310;
        public static final int C = 2131952311;
        public static final int D = 2131952312;
        public static final int E = 2131952313;
        public static final int F = 2131952314;
        public static final int G = 2131952315;
        public static final int H = 2131952316;

        private Style() {}
    }

    /**
     * Styleable data held as an int array of attribute ids plus an int position into that array.
     */
    public static final class Styleable {
        /**
         * One-element array whose only entry equals Attr.a (2130968635); as an object it is not
         * copied into callers at compile time, so reads through it happen at run time.
         */
        public static final int[] a = {2130968635};
        /**
         * Zero, the only valid index into a, since a holds exactly one element.
         */
        public static final int b = 0;

        private Styleable() {}
    }

    /**
     * View ids: eight values in increasing order, no two adjacent, from 2131362063 at a to
     * 2131365197 at h.
     */
    public static final class ViewIds {
        public static final int a = 2131362063;
        public static final int b = 2131362120;
        public static final int c = 2131363013;
        public static final int d = 2131364055;
        public static final int e = 2131364314;
        public static final int f = 2131364668;
        public static final int g = 2131365052;
        public static final int h = 2131365197;

        private ViewIds() {}
    }

}
