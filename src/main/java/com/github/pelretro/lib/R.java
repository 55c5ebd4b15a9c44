package com.github.pelretro.lib;

public final class R {
	
	 public static final class attr {
		public static final int fastScrollEnabled=0x7f040082;
		public static final int fastScrollHorizontalThumbDrawable = 0x7f040083;
		public static final int fastScrollHorizontalTrackDrawable = 0x7f040084;
		public static final int fastScrollVerticalThumbDrawable = 0x7f040085;
		public static final int fastScrollVerticalTrackDrawable = 0x7f040086;
		public static final int layoutManager = 0x7f0400a5;
		public static final int reverseLayout = 0x7f040103;
        public static final int spanCount = 0x7f04011a;
        public static final int stackFromEnd = 0x7f040120;
        public static final int font = 0x7f040087;
        public static final int fontProviderAuthority = 0x7f040088;
        public static final int fontProviderCerts = 0x7f040089;
        public static final int fontProviderPackage = 0x7f04008a;
        public static final int fontProviderQuery = 0x7f04008b;
        public static final int fontStyle = 0x7f04008c;
        public static final int fontWeight = 0x7f04008d;
		}
	 
	 public static final class dimen {
		 public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f07005b;
		 public static final int item_touch_helper_swipe_escape_max_velocity=0x7f07005c;
		 public static final int item_touch_helper_swipe_escape_velocity=0x7f07005d;
		 public static final int fastscroll_default_thickness=0x7f070051;
		 public static final int fastscroll_margin=0x7f070052;
		 public static final int fastscroll_minimum_range=0x7f070053;
		 }
	 
	 public static final class id {
		 public static final int normal = 0x7f0900d0;
		    public static final int italic = 0x7f0900a5;
		    public static final int item_touch_helper_previous_elevation = 0x7f0900a6;
		 }
	 
	 public static final class styleable {
		   public static final int[] FontFamily={
		       2130968712, 2130968713, 2130968714, 2130968715
		   };
		   
		   public static final int[] FontFamilyFont={
		       2130968711, 2130968716, 2130968717
		   };
		   
		   /**
		    * Attributes that can be used with a RecyclerView.
		    */
		   public static final int[] RecyclerView = {
		       16842948,
		       16842993,
		       2130968706,
		       2130968707,
		       2130968708,
		       2130968709,
		       2130968710,
		       2130968741,
		       2130968835,
		       2130968858,
		       2130968864
		       };

		    public static final int FontFamilyFont_font = 0;
		    public static final int FontFamilyFont_fontStyle = 1;
		    public static final int FontFamilyFont_fontWeight = 2;
		    public static final int FontFamily_fontProviderAuthority = 0;
		    public static final int FontFamily_fontProviderCerts = 1;
		    public static final int FontFamily_fontProviderPackage = 2;
		    public static final int FontFamily_fontProviderQuery = 3;
		    public static final int RecyclerView_android_descendantFocusability = 1;
		    public static final int RecyclerView_android_orientation = 0;
		    public static final int RecyclerView_fastScrollEnabled = 2;
		    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		    public static final int RecyclerView_layoutManager = 7;
		    public static final int RecyclerView_reverseLayout = 8;
		    public static final int RecyclerView_spanCount = 9;
		    public static final int RecyclerView_stackFromEnd = 10;
	 }
}
