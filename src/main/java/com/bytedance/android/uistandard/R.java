package com.bytedance.android.uistandard;

public final class R {
    public static final class color {
        private color() {
        }

        public static final int ssxinbaise1 = 0x7f05021c;
        public static final int ssxinbaise1_press = 0x7f05021d;
        public static final int ssxinbaise2 = 0x7f05021e;
        public static final int ssxinbaise2_press = 0x7f05021f;
        public static final int ssxinbaise3 = 0x7f050220;
        public static final int ssxinbaise3_press = 0x7f050221;
        public static final int ssxinbaise4 = 0x7f050222;
        public static final int ssxinbaise4_press = 0x7f050223;
        public static final int ssxinheihui1 = 0x7f050224;
        public static final int ssxinheihui10 = 0x7f050225;
        public static final int ssxinheihui10_press = 0x7f050226;
        public static final int ssxinheihui11 = 0x7f050227;
        public static final int ssxinheihui1_press = 0x7f050228;
        public static final int ssxinheihui2 = 0x7f050229;
        public static final int ssxinheihui2_press = 0x7f05022a;
        public static final int ssxinheihui3 = 0x7f05022b;
        public static final int ssxinheihui3_press = 0x7f05022c;
        public static final int ssxinheihui4 = 0x7f05022d;
        public static final int ssxinheihui4_press = 0x7f05022e;
        public static final int ssxinheihui5 = 0x7f05022f;
        public static final int ssxinheihui5_press = 0x7f050230;
        public static final int ssxinheihui6 = 0x7f050231;
        public static final int ssxinheihui6_press = 0x7f050232;
        public static final int ssxinheihui7 = 0x7f050233;
        public static final int ssxinheihui7_press = 0x7f050234;
        public static final int ssxinheihui8 = 0x7f050235;
        public static final int ssxinheihui8_press = 0x7f050236;
        public static final int ssxinheihui9 = 0x7f050237;
        public static final int ssxinheihui9_press = 0x7f050238;
        public static final int ssxinheise1 = 0x7f050239;
        public static final int ssxinheise1_press = 0x7f05023a;
        public static final int ssxinheise2 = 0x7f05023b;
        public static final int ssxinheise2_press = 0x7f05023c;
        public static final int ssxinheise3 = 0x7f05023d;
        public static final int ssxinheise3_press = 0x7f05023e;
        public static final int ssxinheise4 = 0x7f05023f;
        public static final int ssxinheise4_press = 0x7f050240;
        public static final int ssxinheise5 = 0x7f050241;
        public static final int ssxinheise5_press = 0x7f050242;
        public static final int ssxinheise6 = 0x7f050243;
        public static final int ssxinheise6_press = 0x7f050244;
        public static final int ssxinhongse1 = 0x7f050245;
        public static final int ssxinhongse1_press = 0x7f050246;
        public static final int ssxinhongse2 = 0x7f050247;
        public static final int ssxinhongse2_press = 0x7f050248;
        public static final int ssxinhuangse1 = 0x7f050249;
        public static final int ssxinjiangexian1 = 0x7f05024a;
        public static final int ssxinjiangexian1_press = 0x7f05024b;
        public static final int ssxinjiangexian2 = 0x7f05024c;
        public static final int ssxinjiangexian2_press = 0x7f05024d;
        public static final int ssxinjiangexian3 = 0x7f05024e;
        public static final int ssxinjiangexian3_press = 0x7f05024f;
        public static final int ssxinlanse1 = 0x7f050250;
        public static final int ssxinlanse1_press = 0x7f050251;
        public static final int ssxinlanse2 = 0x7f050252;
        public static final int ssxinlanse2_press = 0x7f050253;
        public static final int ssxinlanse3 = 0x7f050254;
        public static final int ssxinlanse3_press = 0x7f050255;
        public static final int ssxinlanse4 = 0x7f050256;
        public static final int ssxinlanse4_press = 0x7f050257;
        public static final int ssxinlvse1 = 0x7f050258;
        public static final int ssxinmian1 = 0x7f050259;
        public static final int ssxinmian10 = 0x7f05025a;
        public static final int ssxinmian10_press = 0x7f05025b;
        public static final int ssxinmian11 = 0x7f05025c;
        public static final int ssxinmian11_press = 0x7f05025d;
        public static final int ssxinmian12 = 0x7f05025e;
        public static final int ssxinmian12_press = 0x7f05025f;
        public static final int ssxinmian13 = 0x7f050260;
        public static final int ssxinmian13_press = 0x7f050261;
        public static final int ssxinmian14 = 0x7f050262;
        public static final int ssxinmian14_press = 0x7f050263;
        public static final int ssxinmian15 = 0x7f050264;
        public static final int ssxinmian15_press = 0x7f050265;
        public static final int ssxinmian16 = 0x7f050266;
        public static final int ssxinmian16_press = 0x7f050267;
        public static final int ssxinmian17 = 0x7f050268;
        public static final int ssxinmian17_press = 0x7f050269;
        public static final int ssxinmian18 = 0x7f05026a;
        public static final int ssxinmian18_press = 0x7f05026b;
        public static final int ssxinmian19 = 0x7f05026c;
        public static final int ssxinmian19_press = 0x7f05026d;
        public static final int ssxinmian1_disable = 0x7f05026e;
        public static final int ssxinmian1_press = 0x7f05026f;
        public static final int ssxinmian1_selected = 0x7f050270;
        public static final int ssxinmian2 = 0x7f050271;
        public static final int ssxinmian20 = 0x7f050272;
        public static final int ssxinmian20_press = 0x7f050273;
        public static final int ssxinmian21 = 0x7f050274;
        public static final int ssxinmian21_press = 0x7f050275;
        public static final int ssxinmian22 = 0x7f050276;
        public static final int ssxinmian22_press = 0x7f050277;
        public static final int ssxinmian2_press = 0x7f050278;
        public static final int ssxinmian2_selected = 0x7f050279;
        public static final int ssxinmian3 = 0x7f05027a;
        public static final int ssxinmian3_press = 0x7f05027b;
        public static final int ssxinmian3_pressed = 0x7f05027c;
        public static final int ssxinmian3_selected = 0x7f05027d;
        public static final int ssxinmian3_selector = 0x7f05027e;
        public static final int ssxinmian4 = 0x7f05027f;
        public static final int ssxinmian4_press = 0x7f050280;
        public static final int ssxinmian4_selected = 0x7f050281;
        public static final int ssxinmian5 = 0x7f050282;
        public static final int ssxinmian5_press = 0x7f050283;
        public static final int ssxinmian6 = 0x7f050284;
        public static final int ssxinmian6_press = 0x7f050285;
        public static final int ssxinmian7 = 0x7f050286;
        public static final int ssxinmian7_press = 0x7f050287;
        public static final int ssxinmian7_selector = 0x7f050288;
        public static final int ssxinmian8 = 0x7f050289;
        public static final int ssxinmian8_press = 0x7f05028a;
        public static final int ssxinmian9 = 0x7f05028b;
        public static final int ssxinmian9_press = 0x7f05028c;
        public static final int ssxinxian1 = 0x7f05028d;
        public static final int ssxinxian10 = 0x7f05028e;
        public static final int ssxinxian10_press = 0x7f05028f;
        public static final int ssxinxian11 = 0x7f050290;
        public static final int ssxinxian11_press = 0x7f050291;
        public static final int ssxinxian11_selected = 0x7f050292;
        public static final int ssxinxian12 = 0x7f050293;
        public static final int ssxinxian12_press = 0x7f050294;
        public static final int ssxinxian12_selected = 0x7f050295;
        public static final int ssxinxian1_disable = 0x7f050296;
        public static final int ssxinxian1_press = 0x7f050297;
        public static final int ssxinxian1_selected = 0x7f050298;
        public static final int ssxinxian2 = 0x7f050299;
        public static final int ssxinxian2_press = 0x7f05029a;
        public static final int ssxinxian2_selected = 0x7f05029b;
        public static final int ssxinxian3 = 0x7f05029c;
        public static final int ssxinxian3_press = 0x7f05029d;
        public static final int ssxinxian3_selected = 0x7f05029e;
        public static final int ssxinxian4 = 0x7f05029f;
        public static final int ssxinxian4_press = 0x7f0502a0;
        public static final int ssxinxian4_selected = 0x7f0502a1;
        public static final int ssxinxian5 = 0x7f0502a2;
        public static final int ssxinxian5_press = 0x7f0502a3;
        public static final int ssxinxian5_selected = 0x7f0502a4;
        public static final int ssxinxian6 = 0x7f0502a5;
        public static final int ssxinxian6_press = 0x7f0502a6;
        public static final int ssxinxian6_selected = 0x7f0502a7;
        public static final int ssxinxian7 = 0x7f0502a8;
        public static final int ssxinxian7_press = 0x7f0502a9;
        public static final int ssxinxian8 = 0x7f0502aa;
        public static final int ssxinxian8_press = 0x7f0502ab;
        public static final int ssxinxian9 = 0x7f0502ac;
        public static final int ssxinxian9_press = 0x7f0502ad;
        public static final int ssxinyejianheise1 = 0x7f0502ae;
        public static final int ssxinyejianheise1_press = 0x7f0502af;
        public static final int ssxinyejianheise2 = 0x7f0502b0;
        public static final int ssxinyejianheise2_press = 0x7f0502b1;
        public static final int ssxinyejianheise3 = 0x7f0502b2;
        public static final int ssxinyejianheise3_press = 0x7f0502b3;
        public static final int ssxinyejianhongse1 = 0x7f0502b4;
        public static final int ssxinyejianhongse1_press = 0x7f0502b5;
        public static final int ssxinyejianhongse2 = 0x7f0502b6;
        public static final int ssxinyejianhongse2_press = 0x7f0502b7;
        public static final int ssxinyejianhuangse1 = 0x7f0502b8;
        public static final int ssxinyejianjiangexian1 = 0x7f0502b9;
        public static final int ssxinyejianjiangexian1_press = 0x7f0502ba;
        public static final int ssxinyejianlanse1 = 0x7f0502bb;
        public static final int ssxinyejianlanse1_press = 0x7f0502bc;
        public static final int ssxinyejianlanse2 = 0x7f0502bd;
        public static final int ssxinyejianlanse2_press = 0x7f0502be;
        public static final int ssxinyejianlvse1 = 0x7f0502bf;
        public static final int ssxinzi1 = 0x7f0502c0;
        public static final int ssxinzi10 = 0x7f0502c1;
        public static final int ssxinzi10_press = 0x7f0502c2;
        public static final int ssxinzi10_selector = 0x7f0502c3;
        public static final int ssxinzi11 = 0x7f0502c4;
        public static final int ssxinzi12 = 0x7f0502c5;
        public static final int ssxinzi12_2_ssxinzi4_selector = 0x7f0502c6;
        public static final int ssxinzi12_press = 0x7f0502c7;
        public static final int ssxinzi12_selector = 0x7f0502c8;
        public static final int ssxinzi13 = 0x7f0502c9;
        public static final int ssxinzi13_press = 0x7f0502ca;
        public static final int ssxinzi14 = 0x7f0502cb;
        public static final int ssxinzi14_press = 0x7f0502cc;
        public static final int ssxinzi15 = 0x7f0502cd;
        public static final int ssxinzi1_disable = 0x7f0502ce;
        public static final int ssxinzi1_press = 0x7f0502cf;
        public static final int ssxinzi1_selected = 0x7f0502d0;
        public static final int ssxinzi1_selector = 0x7f0502d1;
        public static final int ssxinzi2 = 0x7f0502d2;
        public static final int ssxinzi2_disable = 0x7f0502d3;
        public static final int ssxinzi2_press = 0x7f0502d4;
        public static final int ssxinzi2_selected = 0x7f0502d5;
        public static final int ssxinzi2_selector = 0x7f0502d6;
        public static final int ssxinzi3 = 0x7f0502d7;
        public static final int ssxinzi3_press = 0x7f0502d8;
        public static final int ssxinzi3_selected = 0x7f0502d9;
        public static final int ssxinzi3_selector = 0x7f0502da;
        public static final int ssxinzi4 = 0x7f0502db;
        public static final int ssxinzi4_press = 0x7f0502dc;
        public static final int ssxinzi4_selected = 0x7f0502dd;
        public static final int ssxinzi5 = 0x7f0502de;
        public static final int ssxinzi5_press = 0x7f0502df;
        public static final int ssxinzi5_selector = 0x7f0502e0;
        public static final int ssxinzi6 = 0x7f0502e1;
        public static final int ssxinzi6_press = 0x7f0502e3;
        public static final int ssxinzi6_selector = 0x7f0502e5;
        public static final int ssxinzi6_selector_2 = 0x7f0502e6;
        public static final int ssxinzi7 = 0x7f0502e7;
        public static final int ssxinzi7_press = 0x7f0502e8;
        public static final int ssxinzi8 = 0x7f0502e9;
        public static final int ssxinzi8_press = 0x7f0502ea;
        public static final int ssxinzi8_selector = 0x7f0502eb;
        public static final int ssxinzi9 = 0x7f0502ec;
        public static final int ssxinzi9_press = 0x7f0502ed;
        public static final int ssxinzi9_selector = 0x7f0502ee;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ssxinmian3_selector = 0x7f070257;
        public static final int ssxinmian7_selector = 0x7f070258;
        public static final int ssxinzi10_selector = 0x7f070259;
        public static final int ssxinzi12_selector = 0x7f07025a;
        public static final int ssxinzi1_selector = 0x7f07025b;
        public static final int ssxinzi2_selector = 0x7f07025c;
        public static final int ssxinzi3_selector = 0x7f07025d;
        public static final int ssxinzi6_selector = 0x7f07025e;
        public static final int ssxinzi8_selector = 0x7f07025f;
        public static final int ssxinzi9_selector = 0x7f070260;
    }

    public static final class id {
        private id() {
        }

        public static final int tag_view_holder = 0x7f0905a3;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f10002d;
    }
}
