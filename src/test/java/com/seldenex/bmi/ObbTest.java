/*
 * Checks OBB handling with real empty files in the external storage's obb folder, with the
 * system's answers given through Host. At launch GameActivity mounts the main file with the
 * highest version, and on destroy it asks to unmount it. The engine's mountObbFile and
 * unmountObbFile take bare or full paths. Each state change is reported as an onObbStateChanged
 * line holding a state, a path and the mounted path.
 */
package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ObbTest
{
	private static final String PACKAGE = "com.seldenex.games.ffinley";

	private static File obbFile(String p_sName) throws Exception
	{
		File aFile = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + PACKAGE + "/" + p_sName);
		aFile.getParentFile().mkdirs();
		// An empty file is enough, because ObbFile.getState only checks that the path is a file
		// and the mount is answered by hand.
		aFile.createNewFile();
		return aFile;
	}

	private static String mountedPath(GameActivity p_activity, File p_file)
	{
		// The path the system gives the mounted file, compared with the one the engine heard.
		return p_activity.getSystemService(StorageManager.class).getMountedObbPath(p_file.getPath());
	}

	@Test
	public void startMountsTheNewestMainObbAndDestroyUnmountsIt() throws Exception
	{
		obbFile("main.3." + PACKAGE + ".obb");
		// Version 12 wins over 3 even though "main.3" sorts after "main.12" as text, so versions
		// compare as numbers; stray.obb lacks the main prefix.
		File aMain = obbFile("main.12." + PACKAGE + ".obb");
		obbFile("stray.obb");
		ActivityController<GameActivity> aController = Host.launch();
		GameActivity aActivity = aController.get();

		assertEquals(aMain.getPath(), Host.pendingObb(aActivity).getObbFullPath());
		Host.answerObb(aActivity, OnObbStateChangeListener.MOUNTED);
		// The launch's main file is reported with an empty path field, hence the two spaces, first
		// while mounting and then with its mounted path.
		assertEquals(Arrays.asList("onObbStateChanged 1  null", "onObbStateChanged 2  " + mountedPath(aActivity, aMain)),
				Host.engine().stream().filter(l -> l.startsWith("onObbStateChanged")).collect(Collectors.toList()));

		aController.pause().stop().destroy();
		// Destroy sends an unmount request for the same file; it is never answered here, so the
		// file stays Unmounting.
		assertEquals(aMain.getPath(), Host.pendingObb(aActivity).getObbFullPath());
		assertEquals(ObbFileState.Unmounting, Host.pendingObb(aActivity).getState());
	}

	@Test
	public void engineMountsAndUnmountsObbFilesByPath() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		String sPatch = obbFile("patch.obb").getPath();
		String sBroken = obbFile("broken.obb").getPath();
		ShadowLog.clear();

		assertTrue(aActivity.mountObbFile("patch.obb"));
		// The bare name resolves into the obb folder, so sPatch is the path that gets reported.
		Host.answerObb(aActivity, OnObbStateChangeListener.MOUNTED);
		assertTrue(aActivity.mountObbFile(sBroken));
		Host.answerObb(aActivity, OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT);
		// A missing file is refused at once and reported with state 0, with no answer awaited.
		assertFalse(aActivity.mountObbFile("missing.obb"));
		assertEquals(Arrays.asList(
				"onObbStateChanged 1 " + sPatch + " null",
				"onObbStateChanged 2 " + sPatch + " " + mountedPath(aActivity, new File(sPatch)),
				"onObbStateChanged 1 " + sBroken + " null",
				"onObbStateChanged 0 " + sBroken + " null",
				"onObbStateChanged 0 " + aActivity.createFullObbFilePath("missing.obb") + " null"), Host.engine());

		// The broken file never mounted, so unmounting it is refused and no request is left
		// pending.
		assertFalse(aActivity.unmountObbFile(sBroken));
		assertNull(Host.pendingObb(aActivity));
		assertTrue(aActivity.unmountObbFile(sPatch));
		assertEquals(sPatch, Host.pendingObb(aActivity).getObbFullPath());
		Host.answerObb(aActivity, OnObbStateChangeListener.UNMOUNTED);
		// After the unmount answer the file is no longer mounted, so a second unmount is refused.
		assertFalse(aActivity.unmountObbFile(sPatch));
	}

	@Test
	public void obbPathsAndStorageState()
	{
		GameActivity aActivity = Host.launch().get();
		assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/" + PACKAGE + "/dlc/a.obb",
				aActivity.createFullObbFilePath("dlc/a.obb"));
		// An absolute path comes back unchanged.
		assertEquals("/data/a.obb", aActivity.createFullObbFilePath("/data/a.obb"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each Environment state maps to an ExternalStorageState value; a removed card counts as
		// Unavailable.
		assertEquals(GameActivity.ExternalStorageState.Mounted.value, aActivity.getExternalStorageState());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals(GameActivity.ExternalStorageState.MountedReadOnly.value, aActivity.getExternalStorageState());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(GameActivity.ExternalStorageState.Unavailable.value, aActivity.getExternalStorageState());
	}
}
