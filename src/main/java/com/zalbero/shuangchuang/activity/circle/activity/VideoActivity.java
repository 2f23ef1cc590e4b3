/*
 * Plays a video from the url intent extra in a VideoView, loops it, and toggles between play and
 * pause on a tap. Playback starts once the player reports that it is prepared. A 200 ms Handler
 * poll shows the progress layout while playing video stalls. The status icon is the pause
 * indicator: vStart and vResume hide it, while vStop, onPause and playback errors show it.
 * onDestroy removes the poll so that it stops after the screen closes.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;

public class VideoActivity extends BaseActivity {

    private String videoUrl;
    private VideoView vvPlayer;
    private ImageView status;
    private LinearLayout click_layout;
    private int lastPosition;
    private LinearLayout progress_bar_layout;
    /**
     * Created during construction on the main thread, so the runnables it runs execute on that
     * thread and may touch views.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        progress_bar_layout = (LinearLayout) findViewById(R.id.progress_bar_bac);
        click_layout = (LinearLayout) findViewById(R.id.activity_video_click_layout);
        vvPlayer = (VideoView) findViewById(R.id.my_videoView);
        status = (ImageView) findViewById(R.id.stop_icon);
        videoUrl = getIntent().getStringExtra("url");
        Uri uri = Uri.parse(videoUrl);
        vvPlayer.setVideoURI(uri);
        // vResume is also called from onResume, so resume runs here and again each time the
        // activity returns to the front after onPause.
        vResume();
        click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vvPlayer.isPlaying()){
                    vStop();
                }else{
                    vStart();
                }
            }
        });
        vvPlayer.requestFocus();
        vvPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // 播放结束后重新开始，循环播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        //准备完成后隐藏加载进度并开始播放
        vvPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress_bar_layout.setVisibility(View.GONE);
                mp.start();
                mp.setLooping(true);
            }
        });
        //播放出错时提示并显示暂停图标
        vvPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Toast.makeText(VideoActivity.this,"该视频暂不支持播放",Toast.LENGTH_SHORT).show();
                status.setVisibility(View.VISIBLE);
                // Returning true tells MediaPlayer the error has been handled, so the completion
                // listener is not invoked after it.
                return true;
            }
        });
        // The check runs every 200 ms while the screen lives. While the video plays, the progress
        // layout shows if it has not moved since lastPosition, which starts at 0, and hides once it moves.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int position = vvPlayer.getCurrentPosition();
                if (vvPlayer.isPlaying()){
                    progress_bar_layout.setVisibility(lastPosition == position ? View.VISIBLE : View.GONE);
                }
                lastPosition = position ;
                handler.postDelayed(this, 200);
            }
        };

        handler.postDelayed(runnable, 200);

    }

    @Override
    protected void onResume() {
        super.onResume();
        vResume();
    }

    /**
     * vStart, vResume and vStop keep the status icon in step with the player: hidden while it
     * plays, visible while it is paused.
     */
    public void vStart(){
        vvPlayer.start();
        status.setVisibility(View.INVISIBLE);
    }

    public void vResume(){
        vvPlayer.resume();
        status.setVisibility(View.INVISIBLE);
    }

    public void vStop(){
        status.setVisibility(View.VISIBLE);
        vvPlayer.pause();
    }

    /**
     * Because the pause here shows the icon, a later return through onResume calls vResume, which
     * hides the icon again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        status.setVisibility(View.VISIBLE);
        vvPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the self-reposting poll, which
        // would otherwise keep running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void addListener() {


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

}
