package com.mivaro.gameunion.common.util;

final class DismissTask implements Runnable {
	
	final AttentionCallback outer;
	
	DismissTask(AttentionCallback out){
		outer = out;
	}

	@Override
	public final void run() {
		AttentionCallback.dismiss();
	}
}
