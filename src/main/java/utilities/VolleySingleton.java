package utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class VolleySingleton {
	private static VolleySingleton mInstance;
	private RequestQueue mRequestQueue;

	private VolleySingleton(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized VolleySingleton getmInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleySingleton(context);
		}
		return mInstance;
	}

	public <T> void addToRequestQue(Request<T> request) {
		mRequestQueue.add(request);
	}
}
