package com.dalrevex.sdk_1000.util;

/**
 * 计算总损耗工具类
 *
 */
public class TotalLossUtils {
	/*距离已知，G652 监测三波段损耗计算方法
	 * 根据对比实际的计算，P=2.989023×10^8 将影响（用作计算的）最后的距离，造成1~2米的误差
	 * 将其取值： P=299782464，可以减小此误差
	 * */
	static final float LIGHT_SPPED = 2.9978246E08f;//光在真空中的传播速度
	
	/**
	 * G652 单模通信光纤 940nm～1650nm波长范围
测试长度(KM) ＜8 ≻＜16 ≻＜32 ≻＜64
不大于1260nm总平均
损耗(dB/km)X ＜0.336 ＜0.428 ＜0.494 ＜0.615
1310nm及1550nm
总平均损耗(dB/km) ＜0.4 ＜0.32 ＜0.24 ＜0.20
	 * 
	 * 
	 */
	//G652 标准
	//850平均损耗 3.0dB
	static final float Avg_loss_850 = 3.0f;
	static final float Avg_loss_1310 = 0.32f;
	static final float Avg_loss_1490 = 0.192f;
	static final float Avg_loss_1550 = 0.182f;
	static final float Avg_loss_1625 = 0.192f;
	static final float Avg_loss_1300 = 0.600f;
	static final float Avg_loss_1650 = 0.22f;

	/**
	 * The same totals, for events typed "S", "F", "E" or "G" (OTDRUtil.getTLoss). A "G" event lies
	 * past the fibre end, so it adds no loss: it keeps the total of the event before it.
	 */
	public static float[] acountTotalLoss(int waveLength, float ref, float distance, int[] p, float[] jz, float[] sl, String[] type) {
		float[] tLoss = acountTotalLoss(waveLength, ref, distance, p, jz, sl);
		for (int i = 1; i < tLoss.length; i++) {
			if ("G".equals(type[i])) {
				tLoss[i] = tLoss[i - 1];
			}
		}
		return tLoss;
	}

	//计算总损耗
	public static float[] acountTotalLoss(int waveLength,float ref,float distance, int p[], float[] jz, float[] sl){
		// ref and distance must be nonzero. With ref 1.5 and distance 1, K is about 999.3.
		double K = LIGHT_SPPED*10000.0/(ref*2*distance*1000000)/1000;

		float[] tLoss = new float[p.length];
		// With two points, only the second gets slope loss, measured from index 0, and no jz.
		// Fewer than two points gives all zeros.
		if(p.length ==2){

			tLoss[0] = 0;
			if(sl[1] == 0){
				tLoss[1] = 0;
			}else{
				tLoss[1] =  (float)( sl[1]*p[1] * K );
			}
		}else if(p.length > 2){

			//首点
			tLoss[0] = 0;

			//首点按波长平均损耗计算
			if(waveLength==1310){
				// Wavelengths not listed leave the first point at 0.
				tLoss[0] = (float)( p[0]*Avg_loss_1310 * K);
			}else if(waveLength==1490){
				tLoss[0] = (float)( p[0]*Avg_loss_1490 * K);
			}else if(waveLength==1550){
				tLoss[0] = (float)( p[0]*Avg_loss_1550 * K);
			}else if(waveLength==1625){
				tLoss[0] = (float)( p[0]*Avg_loss_1625 * K);
			}else if(waveLength==1300){
				tLoss[0] = (float)(p[0]*Avg_loss_1300 * K);
			}else if(waveLength==850){
				tLoss[0] =(float)(p[0]*Avg_loss_850 * K);
			}else if(waveLength==1650){
				tLoss[0] =(float)(p[0]*Avg_loss_1650 * K);
			}

			for(int i=1;i<p.length;i++){
				tLoss[i] = sl[i]*(p[i]-p[i-1]);
				tLoss[i] = (float)(K*tLoss[i]);
				// Totals accumulate as segment loss plus the previous total plus jz at the
				// previous point. So jz needs p.length-1 entries and sl needs p.length.
				tLoss[i] = tLoss[i] + tLoss[i-1]+ jz[i-1];
				//如果损耗为负数，显示0；
				if(tLoss[i]<0){
					// The clamped 0 is what the next point builds on.
					tLoss[i]=0;
				}
			}
		}
		return tLoss;
	}
}
