package unnamed;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/** The app's AgentWeb UI controller (dialogs and loading of a web page) for one activity. */
public class WebUiController extends AgentWebUIControllerImplBase {

    public WebUiController(Activity activity) {
    }
}
