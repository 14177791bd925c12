/*
 * Click handler that, for each media in the editor's video list, chains its clip files into one
 * video by starting the stitching service once per appended clip, each run taking the previous
 * run's output as input. It then points the media at the final file, clears its clip paths, moves
 * it in the current event's list, saves events offline, opens a MediaFragment and dismisses the
 * dialog.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.video_stitching.VideoStitchingService;

import java.io.File;

import androidx.activity.AppUtils;
import app.main.AppState;
import app.ui.dialog.InputDialog;
import navigation.FragmentStack;
import util.OutputFileHolder;

/**
 * 视频拼接 OnClickListener .
 * 
 */
public final class VideoStitchClickListener implements View.OnClickListener {
	
	public final InputDialog dialog;
	
	public final VideoEditorFragment fragment;
	
	public VideoStitchClickListener(VideoEditorFragment fragment, InputDialog dialog) {
		
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		
		for (Media media : this.fragment.videoList) {
			
			Context context = AppState.context;
			if (context == null) throw new IllegalArgumentException();
			
			OutputFileHolder outputFileHolder = null;
			
			File baseFile = null;
			for (String videoPath : media.videoFilesPaths) {
				
				File fileToAppend = new File(videoPath);
				
				if (baseFile == null) {
					baseFile = fileToAppend;
					continue;
				}
				
				// Worked case: paths a, b, c give a+b into output one, then output one + c into
				// output two, which becomes the media's file.
				File input = (outputFileHolder == null) ? baseFile : (File) outputFileHolder.value;
				
				// A clip whose path equals the current input is skipped, so paths a, a, b stitch
				// only a+b.
				if (fileToAppend.getAbsolutePath().equals(input.getAbsolutePath())) continue;
				
				outputFileHolder = new OutputFileHolder(3);
				
				// 运行服务，将拼接结果输出到文件
				final Intent intent = new Intent(context, VideoStitchingService.class);
				intent.putExtra("com.bcmaffordances.camcorderremote.stitching.baseFile", input);
				intent.putExtra("com.bcmaffordances.camcorderremote.stitching.fileToAppend", fileToAppend);
				intent.putExtra("com.bcmaffordances.camcorderremote.stitching.outputFile", (File) outputFileHolder.value);
				context.startService(intent);
			}
			
			media.isSingleVideoInVideoEditor = false;
			
			// With one path no stitch runs and the base file is used; with none, file is null
			// here.
			final File file = (outputFileHolder == null) ? baseFile : (File) outputFileHolder.value;
			media.mediaUri = (Uri .fromFile( file.getAbsoluteFile() ) ).toString();
			
			media.videoFilesPaths.clear();
			// Moved to the end of the event's list; only "Yes" moves them, so "No" keeps them.
			AppUtils.getCurrentEvent().mediaList.remove(media);
			AppUtils.getCurrentEvent().mediaList.add(media);
		}
		
		AppUtils.saveOfflineEvents();
		
		FragmentStack.showFragment( new MediaFragment() );
		
        dialog.dismiss();
	}
}
