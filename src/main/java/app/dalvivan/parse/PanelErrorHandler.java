package app.dalvivan.parse;

public class PanelErrorHandler  implements d.a.c.m.a_2 {

    public final PanelParser parser;

    @Override
    public void a(d.a.c.q error)
    {
        // The listener is not null-checked here, so it must be set before an error arrives.
        this.parser.listener.onFailure2();
    }

    public PanelErrorHandler(PanelParser parser)
    {
        super();
        this.parser = parser;
    }


}
