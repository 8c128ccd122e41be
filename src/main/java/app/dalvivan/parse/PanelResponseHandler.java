/*
 * Volley success listener that parses the response with Jsoup. When the serialized HTML contains
 * panel-body, it passes PanelParser.extractPanel's result to onSuccess; otherwise it calls
 * onPanelFailed. With no listener set, the response is dropped.
 */
package app.dalvivan.parse;

import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PanelResponseHandler implements Response.Listener<String> {


    public final PanelParser parser;

    @Override
    public void onResponse(String response) {
        Document document = Jsoup.parse(response);
        // Responses without panel-body report a failure.
        if (document!=null&&document.html().contains("panel-body"))
        {
            if (this.parser.listener != null)
            {
                // Extraction runs on Jsoup's re-serialized markup, not on the raw response string.
                this.parser.listener.onSuccess(parser.extractPanel(document.html()));
            }
        } else if (this.parser.listener != null) {
            this.parser.listener.onPanelFailed();
        }
    }

    public PanelResponseHandler(PanelParser parser)
    {
        super();
        this.parser = parser;
    }
}
