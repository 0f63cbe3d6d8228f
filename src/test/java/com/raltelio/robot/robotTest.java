/*
 * Launches robot under Robolectric and checks what launch leaves behind: the init-result toast,
 * and the engine's GL view as the content's first child with its EGL config. It also checks the
 * service start and bind, and the analytics calls over a full lifecycle, read back from the
 * DCAgent stub's log.
 */
package com.raltelio.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class robotTest {

    @Test
    public void launchShowsInitResultAndEngineViewAndStartsService() {
        robot activity = Robolectric.buildActivity(robot.class).setup().get();
        // Idled so the toast posted during launch is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // GLSurfaceView keeps its chooser in a private field, so the sizes are read by reflection.
        Object chooser = ReflectionHelpers.getField(content.getChildAt(0), "mEGLConfigChooser");
        String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            // Each size is matched against the same index of the array, which describes an RGB565
            // surface with no alpha, 16-bit depth and 8-bit stencil.
            assertEquals(new int[] {5, 6, 5, 0, 16, 8}[i], (int) ReflectionHelpers.getField(chooser, sizes[i]));
        }
        for (int i = 0; i < 2; i++) { // started, then bound
            assertEquals(robotService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        }
    }

    @Test
    public void playTimeIsReportedToAnalytics() {
        // Pause, stop and destroy follow setup's create, start and resume, so exactly one resume
        // and one pause are logged.
        Robolectric.buildActivity(robot.class).setup().pause().stop().destroy();

        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCAgent")) {
            reports.add(item.msg);
        }
        // The stub logs the activity's simple class name, hence robot. Report mode 1 must be set
        // before the first resume, and exit must come last.
        assertEquals(Arrays.asList("report mode 1", "resume robot", "pause robot", "exit"), reports);
    }
}
