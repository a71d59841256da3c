/*
 * Integer channel codes. The numbers skip values, and ChangWan (21) is declared last, out of
 * numeric order. Scan the whole list before adding a code so that no value is reused.
 */
package com.lanrenia.nvshen.platform;

public class PlatformType {

	public final static int Fondant = 0;

	public final static int DangLe = 1;

	public final static int UC = 2;

	public final static int A91 = 3;
	
	public final static int LeDou = 6;

	public static final int ChongChong = 8;
	
	public final static int BaiDu = 12;

	public static final int PPTV = 13;
	
	public static final int DouWan = 14;
	
	public static final int PPS = 17;
	
	public static final int MaoPao = 18;
	
	public final static int KuGou = 23;
	
	public final static int XiaoMi = 27;

	public final static int YiWa = 33;

	public final static int AnZhi = 34;

	public final static int Sina = 35;

	public final static int PT360 = 36;

	public final static int WandouJia = 37;

	public final static int Lenovo = 38;

	public static final int ChangWan = 21;
	

}
