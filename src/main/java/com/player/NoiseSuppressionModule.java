/*
 * Creates a native noise suppression instance at 22050 and keeps its handle; init returns 0
 * whatever the native call gives.
 */
package com.player;

public class NoiseSuppressionModule {
	int m_NoiseSuppressionModule_Handle;
	
	static {
		System.loadLibrary("NoiseSuppressionModule");
    }
	private native int Init(int nSampleRate);
	
	public final int init(){
		System.out.println("m_NoiseSuppressionModule_Handle Init");
		m_NoiseSuppressionModule_Handle=Init(22050);
		return 0;
    }
}
