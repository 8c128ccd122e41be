package app.dalvivan.parse;

import d.g.b.d.x.u;

public class PanelResponseHandler implements d.a.c.m.b_2 {


    public final PanelParser parser;

    @Override
    public void a(Object response) {
        j.a.h.m document = u.f((String) response);
        // Responses without panel-body are dropped silently, so the listener gets neither success
        // nor failure.
        if (document!=null&&document.i().contains("panel-body"))
        {
            if (this.parser.listener != null)
            {
                this.parser.listener.onSuccess(parser.extractPanel(document.i()));
            }
        }
    }

    public PanelResponseHandler(PanelParser parser)
    {
        super();
        this.parser = parser;
    }
}
