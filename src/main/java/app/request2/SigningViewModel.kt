package app.request2

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A request that sends its parameters form-encoded and hands the answer's text to its listener.
 */
class SigningViewModel(
    method: Int,
    url: String,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): Map<String, String> = params
}
