// Stand-in for the MdotM SDK's MdotMActionListener.
package com.mdotm.android.ads;

public interface MdotMActionListener {
	void adRequestCompletedSuccessfully(MdotMView view);

	void adRequestFailed(MdotMView view, String reason);
}
