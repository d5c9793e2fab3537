/*
 * Lists the titles a user can hold, for the account passed in the intent extras under "user".
 * onCreate starts a DesignationTask that reports to a handler built on this activity. The load is
 * guarded by needsReload so one is not started twice, and requestReload sets the flag again. Each
 * call to showDesignations builds a fresh adapter with the user's current title.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.core.task.DesignationListTask;
import com.almefen.core.task.DesignationTask;

import java.util.ArrayList;

import voice.adapter.DesignationAdapter;
import voice.entity.UserAccount;

public class Designation extends BaseActivity {

    private Button backButton;

    private TextView titleView;

    ListView listView;

    View emptyView;

    UserAccount user;

    DesignationAdapter adapter;

    private DesignationTask designationTask;

    DesignationListTask designationListTask;

    /**
     * Starts true so the first onCreate always loads; it is cleared once a load has been started.
     */
    boolean needsReload = true;

    Handler handler = new DesignationHandler(this);

    /**
     * Stops either task that is still RUNNING before a new load begins; tasks in other states are
     * left alone.
     */
    final void cancelRunningTasks() {
        if (designationTask != null && designationTask.getStatus() == AsyncTask.Status.RUNNING) {
            designationTask.cancel(true);
        }

        if (designationListTask != null && designationListTask.getStatus() == AsyncTask.Status.RUNNING) {
            designationListTask.cancel(true);
        }
    }

    static void requestReload(Designation designation) {
        designation.needsReload = true;
    }

    static void showDesignations(Designation designation, ArrayList list) {
        // Replaces any previous adapter rather than updating it; the user's current title is
        // passed along with the list.
        designation.adapter = new DesignationAdapter(designation, list, designation.user.title);
        designation.listView.setAdapter(designation.adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designation);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (UserAccount) bundle.getSerializable("user");
        }
        titleView = (TextView) findViewById(R.id.header_title);
        backButton = (Button) findViewById(R.id.header_left_btn);
        listView = (ListView) findViewById(R.id.list);
        emptyView = (View) findViewById(R.id.empty_content);
        titleView.setText(getString(R.string.BTN_text_honer));
        backButton.setVisibility(View.VISIBLE);
        if (needsReload) {
            cancelRunningTasks();
            designationTask = new DesignationTask(handler, String.valueOf(user.weiboId),
                    String.valueOf(user.singerId));
            designationTask.execute(new Void[0]);
            needsReload = false;
        }
        backButton.setOnClickListener(new DesignationBackListener(this));
        listView.setOnItemClickListener(new DesignationItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
