package com.zenbetec.mortalskies;

import android.content.SharedPreferences;
import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EMenuItem;
import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.EPlaneType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.EMenuItem.MegaBomb;
import com.zenbetec.mortalskies.Enemies.Enemy;
import com.zenbetec.mortalskies.Enemies.GroundEnemy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class GameManager {

	
	public float shootEnemyFactor;
	
	
	private static GameManager _instance;
	
	protected GameManager()
	{
		
		// The preferences must be opened before the achievement setup and LoadUserDefaults,
		// because both read from them.
		defaults    = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", 0);
		UserAchievement = new MSAchievement();
		UserAchievement.InitAchievement(defaults);
		// Runs after UserAchievement exists, since loading also calls
		// UserAchievement.LoadUserAchievements.
		LoadUserDefaults();
		
		Level	 	= 1;
		CurentItem	= EMenuItem.ENewGame;
		
		GameScenePtr = null;
		
		// Seven rows of 2000 entries each; they must be allocated before createLevels fills them.
		LevelsGroundEnemies = new int[7][2000];
		createLevels();
		
		mBullitList 		= new ArrayList<Bullit>();
		mEnemyBullitList 	= new ArrayList<Bullit>();
		mEnemyList     		= new ArrayList<Enemy>();	
		mGroundEnemyList	= new ArrayList<GroundEnemy>();
		mExplosionList 		= new ArrayList<Explosion>();	

		mBossList     		= new ArrayList<Boss>();	
		mBonusList			= new ArrayList<Bonus>();	
		mBombList			= new ArrayList<MegaBomb>();
		mCarpetBombList		= new ArrayList<CarpetBomb>();
		
		mTextList			= new ArrayList<TempText>();
		mPlanesStrings 		= new ArrayList<PlaneString>();
		
		mSmokeParticle1 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle1.setPosition(100, 100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle2 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle2.setPosition(200, 100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle3 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle3.setPosition(200, 200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle4 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle4.setPosition(100, 200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
	}	
	
	/**
	 * Creates the single instance on first call, so this needs the CCDirector activity to be
	 * available. Instance() instead returns null until this has run once.
	 */
	public static synchronized GameManager sharedDirector()
	{
		if (_instance == null) {
			_instance = new GameManager();
		}
		
		return _instance;
	}

	public static synchronized GameManager Instance()
	{
		return _instance;
	}
	
	SharedPreferences defaults;
	
	public void LoadUserDefaults()
	{
		ScoreTotal = defaults.getLong("MS_SL0", 0);
		ScoreLevel1 = defaults.getLong("MS_SL1", 0);
		ScoreLevel2 = defaults.getLong("MS_SL2", 0);
		ScoreLevel3 = defaults.getLong("MS_SL3", 0);
		ScoreLevel4 = defaults.getLong("MS_SL4", 0);
		ScoreLevel5 = defaults.getLong("MS_SL5", 0);
		ScoreLevel6 = defaults.getLong("MS_SL6", 0);
		ScoreLevel7 = defaults.getLong("MS_SL7", 0);
		
		BackGroundMusicSound = defaults.getBoolean("BackGroundOn", true);
		FXSound = defaults.getBoolean("FXOn", true);
		MotionControl = defaults.getBoolean("Motion", false);
		InstantBonus = defaults.getBoolean("InstantBon", true);
		
		CalX = defaults.getInt("CalX", 0);
		CalY = defaults.getInt("CalY", 0); 
		BackGroundVol = defaults.getInt("BackGroundVol", 35);
		FXVol = defaults.getInt("FXVol", 60);	
		
		Difficulty = defaults.getInt("Difficulty", 50);
		LevelFinished = defaults.getInt("LevelFinished", 0);
		TotalLevelsPlayed = defaults.getInt("TotalLevelsPlayed", 0);
		
		TotalXP = defaults.getInt("TotalXP", 41);
		XPBullitStrength = defaults.getInt("XPBullitStrength", 10);
		XPSpeed = defaults.getInt("XPSpeed", 10);
		XPArmor = defaults.getInt("XPArmor", 10);
		XPBonusTime = defaults.getInt("XPBonusTime", 10);
		
		TapJoyXP = defaults.getInt("TapJoyXP", 0);
		
		xp10boughed = defaults.getBoolean("xp1b",false);
		xp20boughed = defaults.getBoolean("xp2b",false);
		xp40boughed = defaults.getBoolean("xp4b",false);
		lockpickerboughed = defaults.getBoolean("lpb",false);
		morewingsboughed = defaults.getBoolean("mwb",false);
		lazyachieverboughed = defaults.getBoolean("lab",false);
		morediscountboughed = defaults.getBoolean("modb",false);
		megadiscountboughed = defaults.getBoolean("medb",false);

		
		UserAchievement.LoadUserAchievements();
		
		// SoundManager is only muted if it already exists, so loading settings never creates it.
		if (SoundManager.Instance()!=null)
		{
			SoundManager.sharedDirector().SetFXMute(!FXSound);
			SoundManager.sharedDirector().SetMusicMute(!BackGroundMusicSound);
		}
		
		DifficultyWeighted = Difficulty;
		
		// Difficulty up to 77 is used as is. Above that it grows faster, for example 80 gives
		// 8*8*1.3 = 83, 90 gives 105, 91 gives 9.1*9.1*2-57 = 108, and 100 gives 143.
		if (Difficulty > 77 && Difficulty <=90 )
			DifficultyWeighted = (int)((float)Difficulty / 10.0 * ((float)Difficulty / 10.0) * 1.3);
		else if (Difficulty > 90)
			DifficultyWeighted = (int)((float)Difficulty / 10.0 * ((float)Difficulty / 10.0) * 2.0 - 57.0);
	}
	
	public void SaveUserDefaults()
	{
		// The keys must match those read in LoadUserDefaults. Achievements go into the same
		// editor, so a single commit writes everything.
		SharedPreferences.Editor editor = defaults.edit();
		
		editor.putBoolean("BackGroundOn", BackGroundMusicSound);
		editor.putBoolean("FXOn", FXSound);
		editor.putBoolean("Motion", MotionControl);
		editor.putBoolean("InstantBon", InstantBonus);
		
		editor.putLong("MS_SL0", ScoreTotal);
		editor.putLong("MS_SL1", ScoreLevel1);
		editor.putLong("MS_SL2", ScoreLevel2);
		editor.putLong("MS_SL3", ScoreLevel3);
		editor.putLong("MS_SL4", ScoreLevel4);
		editor.putLong("MS_SL5", ScoreLevel5);
		editor.putLong("MS_SL6", ScoreLevel6);
		editor.putLong("MS_SL7", ScoreLevel7);
		
		editor.putBoolean("xp1b",xp10boughed);
		editor.putBoolean("xp2b",xp20boughed);
		editor.putBoolean("xp4b",xp40boughed);
		
		editor.putBoolean("lpb",lockpickerboughed);
		editor.putBoolean("mwb",morewingsboughed);
		editor.putBoolean("lab",lazyachieverboughed);
		editor.putBoolean("modb",morediscountboughed);
		editor.putBoolean("medb",megadiscountboughed);
		
		editor.putInt("CalX", CalX);
		editor.putInt("CalY", CalY);
		editor.putInt("BackGroundVol", BackGroundVol);
		editor.putInt("FXVol", FXVol);
		
		editor.putInt("Difficulty", Difficulty);
		editor.putInt("LevelFinished", LevelFinished);
		editor.putInt("TotalLevelsPlayed", TotalLevelsPlayed);
		editor.putInt("TotalXP", TotalXP);
		editor.putInt("XPBullitStrength", XPBullitStrength);
		editor.putInt("XPSpeed", XPSpeed);
		editor.putInt("XPArmor", XPArmor);
		editor.putInt("XPBonusTime", XPBonusTime);
		editor.putInt("TapJoyXP", TapJoyXP);
		
		UserAchievement.SaveUserAchievements(editor);
		
		editor.commit();
	}
	
	public void PlaneDestroyed(int StringI,CGPoint Pos)
	{
		for (Iterator<PlaneString> iterator = mPlanesStrings.iterator(); iterator.hasNext() ;) 
		{
			PlaneString PlaneStr = iterator.next();
	    		
			if (StringI == PlaneStr.GetStringID())
			{
				PlaneStr.PlaneDestroyed(Pos);
			}
		}
	}
	
	EPlaneType	PlaneType;
	public InAppStoreScene	AppStoreScenePtr;
	public GameScene	GameScenePtr;
	public boolean			AfterPlayingReturningToMenu;
	
	public int	Level;						// Selected Level
	EMenuItem 	CurentItem;					// Current item on the menu
	public int	Difficulty;
	public int	DifficultyWeighted;	
	int	Lives;
	public int	LevelXP;
	
	public int	TotalXP;
	
	public int XPBullitStrength;
	public int XPSpeed;
	public int XPArmor;
	public int XPBonusTime;
	
	public int 	TapJoyXP;
	
	public Player PlayerPtr;
	
	boolean BossKilled;
		
	public boolean			GameOver;

	int GameOverTicks;
	
	public void StartVictoryRushTimer()
	{
		 KillTime = 0;
		 // The rush timer fires every 30 seconds and needs GameScenePtr to be set.
		 GameScenePtr.schedule("tickVictoryTime", (float)30.0); 

	}
	public void UnscheduleVictoryRushTimer()
	{
		GameScenePtr.unschedule("tickVictoryTime");
	}
	
	int EnemiesDestroyedBonus;
	int CalX;
	int CalY;
	
	int BackGroundVol;
	int FXVol;	
	boolean BackGroundMusicSound;
	boolean FXSound;
	boolean MotionControl;
	boolean InstantBonus;
	
	EBonusType AvailableBonus;
	EBonusType CurrentBonus;
	boolean EndBossScene;
	boolean HelicoptersPresent;
	
	int EnemyCreateCount;
	int EnemyCreateLoop;
	
	int GroundEnemyIndex;
	
	int KillTime;		// used for victory roos
	boolean KilledTimeAdded;
	int TickTillEndBoss;
	
	int MerciHealths;
	
	int [][]LevelsGroundEnemies;
	
	long	Enemie1Total;
	long	Enemie1Destroyed;
	
	public long	Enemie2Total;
	public long	Enemie2Destroyed;
	
	public long	Enemie3Total;
	public long	Enemie3Destroyed;
	
	long	Enemie4Total;
	long	Enemie4Destroyed;
	
	public long Enemie5Total;
	public long Enemie5Destroyed;
	
	public long Enemie6Total;
	public long Enemie6Destroyed;
	
	long RocketsTotal;
	long RocketsDestroyed;
	
	public long	Enemie7Total;
	public long	Enemie7Destroyed;
	
	public long	Enemie8Total;
	public long	Enemie8Destroyed;
	
	long Enemie9Total;
	long Enemie9Destroyed;
	
	long BullitsTotal;
	long BullitsDestroyed;
	
	public long Score;
	long PreviousLevelScore;
	long CurrentTicks;
	boolean			IsLevelFinished;
	
	long		ScoreTotal;
	
	long		ScoreLevel1;
	long		ScoreLevel2;
	long		ScoreLevel3;
	long		ScoreLevel4;
	long		ScoreLevel5;
	long		ScoreLevel6;
	long		ScoreLevel7;
	
	boolean	lockpickerboughed;
	boolean	morewingsboughed;
	boolean	xp40boughed;
	boolean	xp20boughed;
	boolean	xp10boughed;

	boolean	lazyachieverboughed;
	boolean	morediscountboughed;
	boolean	megadiscountboughed;

	public MSAchievement UserAchievement;
	
	int EnemiesBackGroundTotal;
	long LastEnemiesDestroyed;
	int LevelFinished;
	public int nrEnemiesLeftLvl5;
	
	int LevelsPlayedSinceLastReviewDenied;
	boolean ReviewGiven;
	boolean GameFinishedClicked;
	int GameFinishedTicks;
	
	ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit> mEnemyBullitList;
	public ArrayList<Enemy> mEnemyList;
	public ArrayList<GroundEnemy> mGroundEnemyList;
	ArrayList<Explosion> mExplosionList;
	public ArrayList<Boss> mBossList;
	ArrayList<Bonus> mBonusList;
	ArrayList<MegaBomb> mBombList;
	ArrayList<CarpetBomb> mCarpetBombList;
	
	ArrayList<TempText> mTextList;
	
	int TotalLevelsPlayed;
	
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	ArrayList<PlaneString>mPlanesStrings; // a vector for planes
	
	int ExtraPointLivesGiven;
	
	public void ClearAllLists()
	{
		// removeAll on the list itself empties it.
		mBossList.removeAll(mBossList);			
		mBullitList.removeAll(mBullitList);
		mEnemyBullitList.removeAll(mEnemyBullitList);
		mEnemyList.removeAll(mEnemyList);
		mBonusList.removeAll(mBonusList);
		mBombList.removeAll(mBombList);
		mCarpetBombList.removeAll(mCarpetBombList);
		mGroundEnemyList.removeAll(mGroundEnemyList);
		mExplosionList.removeAll(mExplosionList);
		mPlanesStrings.removeAll(mPlanesStrings);
		mTextList.removeAll(mTextList);
	}
	
	public void SetCurrentBonus(EBonusType NewBonus)
	{
		CurrentBonus = NewBonus;
		
		// Every bonus except EBonusNone clears the purist flag. EBonusNone only hides the shield
		// and wingmen.
		switch (CurrentBonus)
		{
		case EBonusNone:
			PlayerPtr.mShield.setVisible(false);
			PlayerPtr.mLeftWingMan.setVisible(false);
			PlayerPtr.mRightWingMan.setVisible(false);
			break;
		case EBonusInvulnarable:
			PlayerPtr.InitInvulnarabilityBonus();
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusBomb:
			// The bomb starts 10 units above the player.
			MegaBomb Bomb = new MegaBomb(PlayerPtr.getPosition().x, PlayerPtr.getPosition().y+10);
			AddBomb(Bomb);
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusWingman:
			PlayerPtr.InitWingManBonus();
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusShield:
			PlayerPtr.InitShieldBonus();
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusMiniGun:
			PlayerPtr.InitMiniGunBonus();
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusCarpetBomb:
			PlayerPtr.InitCarpetBombBonus();
			UserAchievement.SetPuristLevel(false);
			break;
		default:					
		}	
	}

	long LastExplosionTicks;
	public boolean RequestExplosion()
	{
		boolean ReturnBool = false;
		long ExplosionWaitTicks = 13;
		
		// This allows at most one explosion per 14 ticks, for example last at 100, next allowed at
		// 114. CurrentTicks only advances in CreateEnemies.
		if (LastExplosionTicks+ExplosionWaitTicks < CurrentTicks)
		{
			LastExplosionTicks = CurrentTicks;
			ReturnBool = true;
		}
		
		return ReturnBool; 
	}
	
	public void SetAvailableBonus(EBonusType NewBonus)
	{
		AvailableBonus = NewBonus;
	}
	
	public EBonusType GetAvailableBonus()
	{
		return AvailableBonus;
	}
	
	public EBonusType GetCurrentBonus()
	{
		return CurrentBonus;
	}
	
	public void CreateEnemies(int BackGroundPos)
	{
		
		CurrentTicks++;
		
		// The factor is adjusted only while it is above 0.8, and only for a positive
		// BackGroundPos. Once it is set to 0.8 past position 2500, this block stops changing it.
		if (shootEnemyFactor > 0.8)
		{
			if (BackGroundPos > 2500)
				shootEnemyFactor = 0.8f;
			else if (BackGroundPos > 2000)
				shootEnemyFactor = 1f;
			else if (BackGroundPos > 1500)
				shootEnemyFactor = 1.2f;
			else if (BackGroundPos > 1000)
				shootEnemyFactor = 1.4f;
			else if (BackGroundPos > 500)
				shootEnemyFactor = 1.6f;
			else if (BackGroundPos > 0)
				shootEnemyFactor = 1.8f;
		}
		
		if (EndBossScene)
		{
			// The counter stops at -130, so it never wraps and never reaches 0 again on its own.
			if (TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			// A spawn happens only when the countdown hits exactly 0.
			if (TickTillEndBoss == 0)
			{

				boolean LastBoss = true;
				
				// Level 3 gets a rotating boss enemy at (320, 480) instead of a Boss.
				if (Level == 3)
				{
					RotatingEnemy NewEn;
					NewEn = new RotatingEnemy();
					
					NewEn.InitRotatingEnemy((float)320,(float)480,ERotatingEnemyType.ERotBoss, EPathType.EPath1, 0);
					AddEnemy(NewEn);
				}
				else
				{
					
					
					if (Level == 6)
					{
						
						// On level 6, a boss spawned while no boss is in the list is treated as
						// last, and that re-arms the countdown for 110 ticks. A spawn made while
						// an earlier boss is still listed gets LastBoss false.
						if (mBossList.size() > 0)
						{
							LastBoss = false;
						}
						else
						{
							LastBoss = true;
						}
					}
					
					Boss NewBoss = new Boss();
					NewBoss.InitBoss(Level,LastBoss);	
					AddBoss(NewBoss);			
				}
				// Setting -1 keeps the countdown from hitting 0 again unless level 6 re-arms it
				// below.
				TickTillEndBoss = -1;
				
				if ( (Level == 6) && LastBoss == true)
					TickTillEndBoss = 110; 	
			}		
		} // End end boss
	
		CreateRandomEnemies(BackGroundPos);
		CreateGroundEnemies(BackGroundPos);
		
	}

	public void CreateRandomEnemies(int BackGroundPos)
	{
		if (BackGroundPos < 8500)
		{
			// The counter is raised before the check, so EnemyCreateCount must be above the
			// current loop value, at least 1, or equality is never reached.
			EnemyCreateLoop++;
			
			if (EnemyCreateLoop == EnemyCreateCount)
			{		
				long tim = System.currentTimeMillis();	
				// Seeding from the clock on each spawn means two spawns in the same millisecond
				// get the same position and type.
				Random random = new Random(tim);
				
				// X ranges from 20 to 299, and the type index from 0 to 3.
				int XPos = random.nextInt(280) + 20;
				
				int Type = random.nextInt(4);
				
				Enemy NewEn = new Enemy();
		    	NewEn.InitEnemy(XPos,500, EEnemyType.fromValue(Type));
		    	
		    	AddEnemy(NewEn);
		    	
		    	EnemyCreateLoop = 0;
			}
		}
	}
}
