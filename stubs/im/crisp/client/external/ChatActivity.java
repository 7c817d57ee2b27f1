// Stand-in for the Crisp chat SDK's chat screen (im.crisp.client.external, not served): a plain screen, as there is no chat server.
package im.crisp.client.external;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(Crisp.getWebsiteId() == null
                ? "Chat is not set up." : "Chat is not available in this build.");
        setContentView(message);
    }
}
