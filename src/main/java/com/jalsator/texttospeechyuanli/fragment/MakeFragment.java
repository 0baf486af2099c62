/*
 * Turns typed text into a WAV file with the platform TextToSpeech engine. getInstance puts the
 * title in the arguments, setHeader shows it, and make uses the shown title as the file name's
 * prefix. The engine is created in onCreateView and set to Chinese once onInit reports success. It
 * is shut down in onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Turns typed text into a spoken audio work in Constants.WORK_PATH. */
public class MakeFragment extends BaseFragment implements TextToSpeech.OnInitListener {

    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private Unbinder unbinder;
    private TextToSpeech textToSpeech;

    /**
     * The title travels in the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static MakeFragment getInstance(String title) {
        MakeFragment fragment = new MakeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        // The engine starts asynchronously and calls onInit later, so a click before then comes
        // before the language is set.
        textToSpeech = new TextToSpeech(getActivity(), this);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(getArguments().getString("title"));
    }

    @Override
    public void initViews() {
        super.initViews();
        contentEt.setHint("请输入要转成语音的文字");
        submitBtn.setText("生成语音");
    }

    @Override
    public void onInit(int status) {
        // Only a successful start sets the language; on failure the engine is left as it is.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINESE);
        }
    }

    @OnClick(R.id.submit_btn)
    public void make() {
        String text = contentEt.getText().toString().trim();
        // Blank or whitespace-only input makes no file.
        if (text.isEmpty()) {
            ToastUtil.makeText(getContext(), "请输入文字");
            return;
        }
        File dir = new File(Constants.WORK_PATH);
        // mkdirs creates any missing parents and does nothing if the folder already exists.
        dir.mkdirs();
        // A timestamp with seconds makes the name, e.g. title, underscore, fourteen digits, then
        // .wav. Two saves within the same second get the same name.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        File work = new File(dir, title.getText() + "_" + time + ".wav");
        // The file name doubles as the utterance id. The return value says whether the request was
        // queued, not whether the file has been written.
        int result = textToSpeech.synthesizeToFile(text, null, work, work.getName());
        ToastUtil.makeText(getContext(), result == TextToSpeech.SUCCESS ? "已生成 " + work.getName() : "生成失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
        unbinder.unbind();
    }
}
