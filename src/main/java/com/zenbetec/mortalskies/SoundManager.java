package com.zenbetec.mortalskies;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

/**
 * Plays the sound effects through a SoundPool and the looping background music through a
 * MediaPlayer, all loaded from the assets. On/off and volume come from GameManager's settings,
 * read through GameManager.Instance() because GameManager's own constructor mutes this class.
 */
public class SoundManager {

	private static SoundManager _instance;
	
	// One file per effect, indexed by the FX_ constants below.
	static final String[] FX_FILES = { "explosion.wav", "megabombexplosion.wav", "electricexplosion.wav",
										"achievementreached.wav", "menuclick.wav", "counting.wav", "stars.wav" };
	static final int FX_EXPLOSION			= 0;
	static final int FX_MEGABOMBEXPLOSION	= 1;
	static final int FX_ELECTRICEXPLOSION	= 2;
	static final int FX_ACHIEVEMENTREACHED	= 3;
	static final int FX_MENUCLICK			= 4;
	static final int FX_COUNTING			= 5;
	static final int FX_STARS				= 6;
	static final String MUSIC_FILE = "backgroundmusic.wav";
	
	SoundPool	mSoundPool;
	int[]		mFXIds;
	MediaPlayer	mMusic;
	boolean		mFXMute;
	boolean		mMusicMute;
	boolean		mPaused;
	
	protected SoundManager()
	{
		AssetManager assets = CCDirector.sharedDirector().getActivity().getAssets();
		
		mSoundPool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		mFXIds = new int[FX_FILES.length];
		try
		{
			for (int i = 0; i < FX_FILES.length; i++)
			{
				AssetFileDescriptor afd = assets.openFd(FX_FILES[i]);
				mFXIds[i] = mSoundPool.load(afd, 1);
				afd.close();
			}
			
			AssetFileDescriptor afd = assets.openFd(MUSIC_FILE);
			mMusic = new MediaPlayer();
			try
			{
				mMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mMusic.setLooping(true);
				mMusic.prepare();
			}
			catch (IOException | IllegalArgumentException e)
			{
				// A player that cannot read the music (Robolectric's MediaPlayer knows no media
				// unless a test registers some) leaves the game without music.
				mMusic.release();
				mMusic = null;
			}
			afd.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		
		// Until GameManager exists, everything is on.
		GameManager Manager = GameManager.Instance();
		mFXMute = Manager != null && !Manager.FXSound;
		SetMusicMute(Manager != null && !Manager.BackGroundMusicSound);
	}
	
	/**
	 * Creates the single instance on first call, which needs the CCDirector activity. Instance()
	 * instead returns null until this has run once.
	 */
	public static synchronized SoundManager sharedDirector()
	{
		if (_instance == null) {
			_instance = new SoundManager();
		}
		
		return _instance;
	}
	
	public static synchronized SoundManager Instance()
	{
		return _instance;
	}
	
	public void SetFXMute(boolean Mute)
	{
		mFXMute = Mute;
		if (Mute)
			mSoundPool.autoPause();
	}
	
	/**
	 * Also applies the current BackGroundVol, so calling it after a volume change updates the music.
	 */
	public void SetMusicMute(boolean Mute)
	{
		mMusicMute = Mute;
		if (mMusic == null)
			return;
		float Vol = MusicVolume();
		mMusic.setVolume(Vol, Vol);
		if (Mute && mMusic.isPlaying())
			mMusic.pause();
		else if (!Mute && !mPaused && !mMusic.isPlaying())
			mMusic.start();
	}
	
	public void PlayExplosion()
	{
		PlayFX(FX_EXPLOSION);
	}
	
	public void PlayMegaBombExplosion()
	{
		PlayFX(FX_MEGABOMBEXPLOSION);
	}
	
	public void PlayElectricExplosion()
	{
		PlayFX(FX_ELECTRICEXPLOSION);
	}
	
	public void PlayAchievementReached()
	{
		PlayFX(FX_ACHIEVEMENTREACHED);
	}
	
	public void PlayMenuClick()
	{
		PlayFX(FX_MENUCLICK);
	}
	
	public void PlayCounting()
	{
		PlayFX(FX_COUNTING);
	}
	
	public void PlayStars()
	{
		PlayFX(FX_STARS);
	}
	
	public void PauseAllSounds()
	{
		mPaused = true;
		mSoundPool.autoPause();
		if (mMusic != null && mMusic.isPlaying())
			mMusic.pause();
	}
	
	public void ResumeAllSounds()
	{
		mPaused = false;
		mSoundPool.autoResume();
		SetMusicMute(mMusicMute);
	}
	
	/**
	 * Releases the players; the next sharedDirector() call builds a new SoundManager.
	 */
	public void cleanup()
	{
		mSoundPool.release();
		if (mMusic != null)
			mMusic.release();
		_instance = null;
	}
	
	// Effect volume is FXVol percent, read on every play so option changes apply at once.
	void PlayFX(int Fx)
	{
		if (mFXMute || mPaused)
			return;
		GameManager Manager = GameManager.Instance();
		float Vol = Manager != null ? Manager.FXVol / 100.0f : 1.0f;
		mSoundPool.play(mFXIds[Fx], Vol, Vol, 1, 0, 1.0f);
	}
	
	float MusicVolume()
	{
		GameManager Manager = GameManager.Instance();
		return Manager != null ? Manager.BackGroundVol / 100.0f : 1.0f;
	}
}
