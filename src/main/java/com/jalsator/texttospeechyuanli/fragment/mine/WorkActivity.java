/*
 * Lists the saved works as a standalone screen. Its two static helpers are shared with the upload
 * and pay-record fragments. works reads file names from the work folder, and showList binds rows
 * to a plain list with an empty text.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.constant.Constants;

import java.io.File;
import java.util.Arrays;

/** My works: the audio files in Constants.WORK_PATH. */
public class WorkActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        ButterKnife.bind(this);
        title.setText("我的作品");
        showList(listView, emptyTv, works(), "暂无作品");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        // Closes this activity; it has no back stack of its own.
        finish();
    }

    /** The names of the saved works, in name order. */
    static String[] works() {
        String[] names = new File(Constants.WORK_PATH).list();
        // list gives null when the folder is missing or can't be read, e.g. before the first save;
        // that becomes an empty array.
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    /** Lists rows, or shows empty in their place when there are none. */
    static void showList(ListView listView, TextView emptyTv, String[] rows, String empty) {
        emptyTv.setText(empty);
        // The empty view shows in the list's place while the adapter holds no rows.
        listView.setEmptyView(emptyTv);
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
