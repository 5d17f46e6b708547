/*
 * Holds the one shared game state for a scrolling shooter. This covers settings, best scores and
 * purchase flags kept in SharedPreferences, the per-level spawn tables, and the live lists of
 * bullets, enemies, bosses, bonuses, bombs, texts and plane squadrons that the game scene updates.
 * Before a level the scene calls InitNewGame or InitGame. After that it calls CreateEnemies once
 * per frame with the background scroll position, which advances CurrentTicks and spawns scripted
 * enemies, random planes and the end boss. Squadrons are tracked as PlaneString objects keyed by
 * string id, and HandlePlaneStrings turns them into bonus drops. Scores and achievement progress
 * go to OpenFeint only when the user is online and logged in.
 */
package com.zenbetec.mortalskies;

import android.content.SharedPreferences;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EGroundEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EMenuItem;
import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.EPlaneType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.EMenuItem.MegaBomb;
import com.zenbetec.mortalskies.Enemies.Enemy;
import com.zenbetec.mortalskies.Enemies.GroundEnemy;
import com.zenbetec.mortalskies.Enemies.HelicopterEnemy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class GameManager {

// ************************************************************************ variables
	public float shootEnemyFactor;
	
	
	/**
	 * Created lazily by sharedDirector; Instance returns it as it is, so it stays null until
	 * sharedDirector has run once.
	 */
	private static GameManager _instance;
	
	/**
	 * The order matters here. The preferences must be open before the achievement object reads
	 * them and before LoadUserDefaults, which also calls into UserAchievement. The spawn table
	 * must be allocated before createLevels fills it.
	 */
	protected GameManager()
	{
		
		defaults    = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", 0);
		UserAchievement = new MSAchievement();
		UserAchievement.InitAchievement(defaults);
		LoadUserDefaults();
		
		Level	 	= 1;
		CurentItem	= EMenuItem.ENewGame;
		
		GameScenePtr = null;
		
		// Seven rows, one per level, each ARRAYSIZE ints long; Level 1 reads row 0, so Level must
		// stay within 1..7 wherever a row is indexed.
		LevelsGroundEnemies = new int[7][ARRAYSIZE];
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
		
		// Four smoke emitters are built and parked at fixed spots here; getFreeSmokeParticle hands
		// out the game scene's own emitters instead of these.
		mSmokeParticle1 = ParticleHolder.sprite("fire.png");
		mSmokeParticle1.setPosition(100, 100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle2 = ParticleHolder.sprite("fire.png");
		mSmokeParticle2.setPosition(200, 100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle3 = ParticleHolder.sprite("fire.png");
		mSmokeParticle3.setPosition(200, 200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
		mSmokeParticle4 = ParticleHolder.sprite("fire.png");
		mSmokeParticle4.setPosition(100, 200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		
	}	
	
	/**
	 * Creates the singleton on the first call. It is synchronized so two threads cannot both see
	 * null and build two managers.
	 */
	public static synchronized GameManager sharedDirector()
	{
		if (_instance == null) {
			_instance = new GameManager();
		}
		
		return _instance;
	}

	/**
	 * Unlike sharedDirector this never creates the manager, so a null result means it does not
	 * exist yet.
	 */
	public static synchronized GameManager Instance()
	{
		return _instance;
	}
	
	/**
	 * Opened in the constructor in private mode (0); every key read and written below lives in
	 * this one store.
	 */
	SharedPreferences defaults;
	
	/**
	 * Reads every persisted value back, using the given defaults on first run, then applies the
	 * mute flags and derives DifficultyWeighted. Keys must match SaveUserDefaults exactly, or
	 * saved values are silently replaced by these defaults.
	 */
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

		
		// Achievement progress comes from the same store and is loaded after the plain settings.
		UserAchievement.LoadUserAchievements();
		
		// SoundManager may not exist yet when this runs from the constructor, so muting is applied
		// only once it does.
		if (SoundManager.Instance()!=null)
		{
			SoundManager.sharedDirector().SetFXMute(!FXSound);
			SoundManager.sharedDirector().SetMusicMute(!BackGroundMusicSound);
		}
		
		// Up to 77 the weighted value equals Difficulty; above that it grows quadratically.
		// Example: 85 gives 8.5*8.5*1.3 = 93.9, truncated to 93. 95 gives 9.5*9.5*2 - 57 = 123.5,
		// truncated to 123. 100 gives 143.
		DifficultyWeighted = Difficulty;
		
		if (Difficulty > 77 && Difficulty <=90 )
			DifficultyWeighted = (int)((float)Difficulty / 10.0 * ((float)Difficulty / 10.0) * 1.3);
		else if (Difficulty > 90)
			DifficultyWeighted = (int)((float)Difficulty / 10.0 * ((float)Difficulty / 10.0) * 2.0 - 57.0);
	}
	
	/**
	 * Writes the same keys that LoadUserDefaults reads and commits synchronously, so the values
	 * are stored when this returns.
	 */
	public void SaveUserDefaults()
	{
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
		
		// The achievement object writes into the same editor, so the single commit below saves
		// both sets of values together.
		UserAchievement.SaveUserAchievements(editor);
		
		editor.commit();
	}
	
	/**
	 * Passes a kill to every tracked squadron with the given string id; an id that matches no
	 * squadron is ignored.
	 */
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
	
	/**
	 * Needed by SetCurrentBonus and HandlePlaneStrings; CleanUpGameScene sets it back to null.
	 */
	public Player PlayerPtr;
	
	boolean BossKilled;
		
	public boolean			GameOver;

	int GameOverTicks;
	
	/**
	 * Resets KillTime to 0 and schedules the scene's tickVictoryTime selector every 30 seconds;
	 * GameScenePtr must be set first.
	 */
	public void StartVictoryRushTimer()
	{
		 KillTime = 0;
		 GameScenePtr.schedule("tickVictoryTime", (float)30.0); 

	}
	/**
	 * Pairs with StartVictoryRushTimer; call it while GameScenePtr is still set, because
	 * CleanUpGameScene clears that reference.
	 */
	public void UnscheduleVictoryRushTimer()
	{
		GameScenePtr.unschedule("tickVictoryTime");
	}
	
	/**
	 * Number of kills needed between two random bonus drops in CreateBonus; set per level in
	 * InitGame.
	 */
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
	
	/**
	 * Offset of the next unspawned record in the current level's row, always a multiple of 6; 9990
	 * marks the row as finished.
	 */
	int GroundEnemyIndex;
	
	int KillTime;		// used for victory roos
	boolean KilledTimeAdded;
	/**
	 * Counts CreateEnemies calls from the start of the end-boss scene; the boss appears when it
	 * reaches 0.
	 */
	int TickTillEndBoss;
	
	/**
	 * Health packs given this level in place of squadron bonuses; HandlePlaneStrings caps it at 3
	 * and InitGame resets it.
	 */
	int MerciHealths;
	
	/**
	 * Per-level spawn records of 6 ints each. createLevels builds them and CreateGroundEnemies
	 * consumes them in order.
	 */
	int [][]LevelsGroundEnemies;
	
	/**
	 * Per-type spawn and kill counters, reset in InitGame; CreateBonus sums the nine Destroyed
	 * counters to pace its drops.
	 */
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
	
	/**
	 * InitGame does not reset Score, so it carries over between levels; PreviousLevelScore records
	 * its value at the start of the current level.
	 */
	public long Score;
	long PreviousLevelScore;
	long CurrentTicks;
	boolean			IsLevelFinished;
	
	/**
	 * Best scores. SendOpenFeintHighScore uses ScoreTotal for any level outside 1 to 7 and the
	 * numbered fields for the matching level.
	 */
	long		ScoreTotal;
	
	long		ScoreLevel1;
	long		ScoreLevel2;
	long		ScoreLevel3;
	long		ScoreLevel4;
	long		ScoreLevel5;
	long		ScoreLevel6;
	long		ScoreLevel7;
	
	/**
	 * Purchase flags stored under short keys; GetTotalPlusBoughedXP turns several of them into
	 * extra XP.
	 */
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
	
	/**
	 * Live object lists shared with the game scene; ClearAllLists and CleanUpGameScene empty them.
	 */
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
	
	/**
	 * Passing each list to its own removeAll empties it but keeps the same list object, so
	 * anything holding a reference sees it emptied rather than replaced.
	 */
	public void ClearAllLists()
	{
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
	
	/**
	 * Stores the new active bonus and applies its effect to the player. Every handled type other
	 * than EBonusNone also clears the purist flag for this level. Types without a case, such as
	 * the health bonus, are only stored. PlayerPtr must be set.
	 */
	public void SetCurrentBonus(EBonusType NewBonus)
	{
		CurrentBonus = NewBonus;
		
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
			// The bomb starts 10 units above the player's position.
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

	/**
	 * CurrentTicks value at the last explosion that was allowed; reset to 0 in InitGame.
	 */
	long LastExplosionTicks;
	/**
	 * Allows at most one explosion per 14 ticks. With the last one at tick 100, calls return false
	 * through tick 113 and true at tick 114, which becomes the new reference.
	 */
	public boolean RequestExplosion()
	{
		boolean ReturnBool = false;
		long ExplosionWaitTicks = 13;
		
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
	
	/**
	 * Runs once per frame with the scroll position. It advances CurrentTicks, retunes
	 * shootEnemyFactor, runs the end-boss countdown, and then spawns random and scripted enemies.
	 */
	public void CreateEnemies(int BackGroundPos)
	{
		
		CurrentTicks++;
		
		// Once the factor reaches 0.8 (past position 2500) this block stops running, so the factor
		// never rises again within a level. Example: at position 1200 it becomes 1.4; at position
		// 0 it keeps its starting value of 2.0.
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
			// Counting stops at -130, so the value cannot drift further down once the boss has
			// spawned.
			if (TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			if (TickTillEndBoss == 0)
			{

				boolean LastBoss = true;
				
				// Level 3 ends with a rotating boss spawned at 320, 480 instead of a Boss object.
				if (Level == 3)
				{
					RotatingEnemy NewEn;
					NewEn = new RotatingEnemy();
					
					NewEn.InitRotatingEnemy((float)320,(float)480,ERotatingEnemyType.ERotBoss, EPathType.EPath1, 0);
					AddEnemy(NewEn);
				}
				else
				{
					
					
					// On level 6 the first spawn finds no boss, so it is flagged last and the
					// countdown is rearmed to 110 below. On the next spawn, if the first boss is
					// still listed, the new boss is flagged not last and the countdown ends at -1.
					if (Level == 6)
					{
						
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
				// Because -1 is below 0, the countdown keeps falling to -130 without another
				// spawn, unless level 6 rearms it.
				TickTillEndBoss = -1;
				
				if ( (Level == 6) && LastBoss == true)
					TickTillEndBoss = 110; 	
			}		
		} // End end boss
	
		CreateRandomEnemies(BackGroundPos);
		CreateGroundEnemies(BackGroundPos);
		
	}

	/**
	 * Spawns one plain enemy every EnemyCreateCount calls until the background passes 8500.
	 * Example: on level 3 EnemyCreateCount is 265 - 30 = 235, so the 235th call spawns and resets
	 * the loop counter.
	 */
	public void CreateRandomEnemies(int BackGroundPos)
	{
		if (BackGroundPos < 8500)
		{
			EnemyCreateLoop++;
			
			if (EnemyCreateLoop == EnemyCreateCount)
			{		
				long tim = System.currentTimeMillis();	
				Random random = new Random(tim);
				
				// x falls in 20..299 and type in 0..3; the enemy starts at y 500, just above the
				// 480-high screen.
				int XPos = random.nextInt(280) + 20;
				
				int Type = random.nextInt(4);
				
				Enemy NewEn = new Enemy();
		    	NewEn.InitEnemy(XPos,500, EEnemyType.fromValue(Type));
		    	
		    	AddEnemy(NewEn);
		    	
		    	EnemyCreateLoop = 0;
			}
		}
	}
	
	/**
	 * Fills LevelsGroundEnemies: per level, records of x, y, type, path, string id and bonus,
	 * sorted by y up to about 8400. The rows start zero-filled, so the record after the last one
	 * has y 0 and ends the list. Each level cycles through ground targets, squadrons of rotating
	 * planes, single planes and helicopters; higher levels are denser and have larger squadrons.
	 */
	void createLevels()
	{
		// Each level steps y by 200 - 10*lvl, so level 1 has 39 waves from 600 to 8200 and level 7
		// has 55 waves 140 apart. Level 1 uses 354 ints and level 7 uses 642, well inside the 2000
		// allotted per row.
		for (int lvl = 0; lvl < 7; lvl++)
		{
			int i = 0;
			int StringNr = 0;
			int wave = 0;
			for (int y = 600; y < 8300; y += 200 - lvl * 10, wave++)
			{
				int kind = (wave + lvl) % 4;
				int n = 1;
				int type = wave % 3;	// ground target
				int path = 0;
				int bonus = 0;
				
				if (kind == 1)
				{
					// A squadron shares one string id and drops its bonus when all are shot down.
					StringNr++;
					// Example for level 1, wave 1: string id 1 and three planes of type 201 on
					// path 1 with bonus 2. They sit at x 113, 143 and 173 and at y 800, 820 and
					// 840.
					n = 3 + lvl / 3;
					type = 200 + wave % 2;
					path = wave % 4;
					// Bonus values run from 2 up to 10 as the string id grows, then wrap to 1 at
					// string ids 10, 20 and so on.
					bonus = 1 + StringNr % 10;
				}
				else if (kind == 2)
					type = 100 + wave % 4;
				else if (kind == 3)
					type = 300 + ERotatingEnemyType.ERotChopper.value() + wave % 2;	// the odd one hovers
				
				// Squadron members are 30 apart in x and 20 apart in y. A squadron of up to five
				// spans at most 80 in y while waves are at least 140 apart, so every row stays
				// sorted by y.
				for (int p = 0; p < n; p++, i += 6)
				{
					// The modulo 240 keeps x within 40..279.
					int[] rec = { 40 + (wave * 73 + p * 30) % 240, y + p * 20, type, path, kind == 1 ? StringNr : 0, bonus };
					System.arraycopy(rec, 0, LevelsGroundEnemies[lvl], i, 6);
				}
			}
		}
	}

// ************************************************************************ CreateGroundEnemies
    // Level data holds 6 ints per enemy: x, y, enemy type, path type, string id, bonus type
    public void CreateGroundEnemies( int BackGroundPos )
    {
        Enemy NewEn; 
        GroundEnemy GroundEn;
        int y;
        
        // This is an equality test, so the boss scene starts only when a call lands exactly on
        // 8500. It happens once per level because EndBossScene stays true until InitGame.
        if( BackGroundPos == 8500 &&
            EndBossScene == false )
        {
            EndBossScene	= true;
            TickTillEndBoss	= 330;
        }
        
        boolean EnemiesDone = false;
        // Offset 1 is the y field of the current record, so a zero there means the list has
        // ended. An index past 1999 stops spawning entirely, which is why the end marker
        // below sets it to 9990.
        if( BossKilled == true || 
            GroundEnemyIndex + 6 > 1999 || 
            LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1] == 0 )
            EnemiesDone	= true;

        // Spawns every record whose y has come within 40 of the scroll position, so records close
        // together, such as a squadron, can all spawn in one call.
        while( EnemiesDone == false &&
               LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1] <= (BackGroundPos + 40) )
        {
            int enemysort, x, Stringsort;
            EPathType pathsort;
            EBonusType Bonussort;
            
            // Records spawn at y 520, just off screen, unless the record's own y is below 520 and
            // the background has scrolled at least 480.
            x		= LevelsGroundEnemies[Level - 1][GroundEnemyIndex];
            y		= 520;        
            if( LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1] < 520 &&
                BackGroundPos >= 480 )
                    y = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1];
        
            enemysort = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 2];
            pathsort = EPathType.fromValue(LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 3]);
            Stringsort = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 4];

            Bonussort = EBonusType.fromValue(LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 5]);
            // The type range picks the class: 300 and up for helicopters, 200 to 299 for rotating
            // planes, 100 to 199 for plain enemies, and below 100 for ground enemies. The range
            // base is subtracted to get the enum value.
            if( enemysort >= 300 )
            {
                // The first squadron member to spawn creates its PlaneString, sized by counting
                // every record in the level with that id; later members find it already present
                // and skip this.
                if( Stringsort > 0 &&
                    StringExists( Stringsort ) == false )
                {
                    PlaneString NewString1;
                    NewString1 = new PlaneString();
                    NewString1.InitPlaneString( Stringsort, GetNrPlanesWithID( Stringsort ), Bonussort );
                    AddPlaneString( NewString1 );			
                }
                
                HelicopterEnemy NewEn1 = new HelicopterEnemy();
                
                boolean Hoover;
                // For the records createLevels builds, the hover variant is stored one above the
                // chopper base. Subtracting 301 instead of 300 therefore maps both variants to
                // ERotChopper, and only the hover flag differs.
                if( enemysort == (301 + ERotatingEnemyType.ERotChopper.value()) )
                    Hoover = true;
                else
                    Hoover = false;
                
                if( Hoover == true )
                    NewEn1.InitHelicopterEnemy( x, y, ERotatingEnemyType.fromValue(enemysort - 301), pathsort, Stringsort, true ); 
                else
                    NewEn1.InitHelicopterEnemy( x, y, ERotatingEnemyType.fromValue(enemysort - 300), pathsort, Stringsort, false ); 
                AddEnemy( NewEn1 );   
            }
            else if( enemysort >= 200 )
            {
                if( Stringsort > 0 &&
                    StringExists( Stringsort ) == false )
                {
                    PlaneString NewString1;
                    NewString1 = new PlaneString();
                    NewString1.InitPlaneString( Stringsort, GetNrPlanesWithID( Stringsort ), Bonussort );
                    AddPlaneString( NewString1 );			
                }
                
                RotatingEnemy NewEn1 = new RotatingEnemy();
                NewEn1.InitRotatingEnemy( x, y, ERotatingEnemyType.fromValue(enemysort - 200 ), pathsort, Stringsort );
                AddEnemy( NewEn1 );
            }
            else if( enemysort >= 100 )
            {
                NewEn = new Enemy();					
                NewEn.InitEnemy( x, y, EEnemyType.fromValue(enemysort - 100 ) );
                AddEnemy( NewEn );
            }
            else
            {
                GroundEn = new GroundEnemy();
                GroundEn.InitEnemy( x, y, EGroundEnemyType.fromValue(enemysort ) );
                AddGroundEnemy( GroundEn );
            }

            
            // An index past the row end wraps to 0. Offset 7 is the y field of the next record,
            // and a zero there means this was the last one. The index is then parked at 9990,
            // which the bound test at the top of the next call catches before any array access.
            if( GroundEnemyIndex + 6 > 1999 )
                GroundEnemyIndex	= 0;
            else if( LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 7] == 0 )
            {
                EnemiesDone = true;
                GroundEnemyIndex = 9990;
            }
            else
                GroundEnemyIndex += 6;
        }	
    }
    
    
    public void AddPlaneString( PlaneString Planes )
    {
        mPlanesStrings.add( Planes );
    }
    
    
// ********************************************************************************* AddBonus
    public void AddBonus( Bonus NewBonus )
    {	
        mBonusList.add( NewBonus );
    }
        
    
// ********************************************************************************* AddBullit
    public void AddBullit( Bullit newBullit ) 
    {
        mBullitList.add( newBullit );
    }
    
// ********************************************************************************* AddText
    public void AddText( TempText newTxt ) 
    {
        mTextList.add( newTxt );
    }
    
// ********************************************************************************* AddExplosion
    public void AddExplosion( Explosion newExp ) 
    {
        mExplosionList.add( newExp );
    }
   
// ********************************************************************************* AddBomb
    public void AddBomb( MegaBomb NewBomb ) 
    {
        mBombList.add( NewBomb );
    }

    
// ********************************************************************************* CreateBonus
    public void CreateBonus( CGPoint spawnPos )
    {
        // Bullets and rockets that were destroyed are not part of this sum.
        long TotalEnemiesDestroyed = (Enemie1Destroyed + Enemie2Destroyed + Enemie3Destroyed + Enemie4Destroyed + 
        							  Enemie5Destroyed + Enemie6Destroyed + Enemie7Destroyed + Enemie8Destroyed + Enemie9Destroyed );

        // Drops a bonus every EnemiesDestroyedBonus kills. Example: Difficulty 50 on level 2 gives
        // 4 + 1 + 2 = 7, so if the last drop came at 14 kills the next comes at 21.
        if( TotalEnemiesDestroyed >= LastEnemiesDestroyed + EnemiesDestroyedBonus )
        {
        	LastEnemiesDestroyed = TotalEnemiesDestroyed;
        	Bonus NewBonus = new Bonus();
        	// nextInt(9) + 1 yields bonus values 1 through 9.
        	NewBonus.InitBonus(spawnPos, EBonusType.fromValue(new Random().nextInt(9) + 1));
        	AddBonus(NewBonus);
       }
   }
  
    public void AddEnemyBullit( Bullit NewBullit )
    {
        mEnemyBullitList.add( NewBullit );
    }
    public void AddEnemy( Enemy NewEnemy )
    {
        mEnemyList.add( NewEnemy );
    }
    public void AddBoss( Boss NewBos )
    {
        mBossList.add( NewBos );
    }
    public void AddGroundEnemy( GroundEnemy NewGroundEnemy )
       {
           mGroundEnemyList.add( NewGroundEnemy );
       }
    
 // *************************************************************************************** InitNewGame
    public void InitNewGame()
   {
        // Score is cleared before InitGame, so PreviousLevelScore also starts at 0. Two lives are
        // given, except on level 7, which gets none.
        Score	= 0;
        PreviousLevelScore = Score;
        Lives	= 2;
        if( Level == 7 )
            Lives	= 0;
        ExtraPointLivesGiven = 0;
        
        
		InitGame();

        UserAchievement.DoNewGame( Level, Difficulty );
   }
   
    
// ************************************************************************************ InitGame
   public void InitGame()
   {
        // Resets per-level state and keeps Score, so a following level continues the run. Level
        // and Difficulty must be set first because they size EnemiesDestroyedBonus and
        // EnemyCreateCount.
        UserAchievement.SetPuristLevel( true );
        UserAchievement.SetUntouchableKilledLevel( false );
        
        PreviousLevelScore = Score;
        GameOverTicks		= 0;
        GameOver			= false;
        MerciHealths		= 0;
        BossKilled			= false;
        // Resetting the spawn index and, below, the end-boss countdown makes a repeated call
        // replay the level from its first record.
        GroundEnemyIndex	= 0;
        IsLevelFinished		= false;
        shootEnemyFactor	= (float)2.0;
        KillTime		= -1;
        LevelXP			= 0;
        CurrentTicks		= 0;
        LastExplosionTicks	= 0;
        LastEnemiesDestroyed = 0;
        EnemiesDestroyedBonus = 4 + (Difficulty / 33) + (Level);

        HelicoptersPresent	= false;
        EnemyCreateCount	= 265 - (Level * 10 );
        EnemyCreateLoop		= 0;
                
        EndBossScene = false;
        TickTillEndBoss = 330;
 
        Enemie1Total	= 0;
        Enemie1Destroyed= 0;
        Enemie2Total	= 0;
        Enemie2Destroyed= 0;
        Enemie3Total	= 0;
        Enemie3Destroyed= 0;
        Enemie4Total	= 0;
        Enemie4Destroyed= 0;
        Enemie5Total	= 0;
        Enemie5Destroyed= 0;
        Enemie6Total	= 0;
        Enemie6Destroyed= 0;
        Enemie7Total	= 0;
        Enemie7Destroyed= 0;
        Enemie8Total	= 0;
        Enemie8Destroyed= 0;
        Enemie9Total	= Enemie9Destroyed = 0;
        BullitsTotal	= 0;
        BullitsDestroyed= 0;
        RocketsTotal	= 0;
        RocketsDestroyed= 0;
        
        CurrentBonus = EBonusType.EBonusNone;
        AvailableBonus = EBonusType.EBonusNone;

        ClearAllLists();
    }
       
	/**
	 * Linear search over the live squadrons by string id; returns false when the list is empty.
	 */
	public boolean StringExists(int StringID)
	{
	    boolean	StringFound = false;
	    
		Iterator <PlaneString>  enemyEnumerator = mPlanesStrings.iterator();
		while (enemyEnumerator.hasNext())
		{
		    PlaneString anObject = enemyEnumerator.next();
			
			if (StringID == anObject.GetStringID())
			{
				StringFound = true;
				break;
			}
		}
		
		return StringFound;
	}
	/**
	 * Counts spawn records in the current level whose string id equals StringID. Starting at
	 * offset 4 and stepping 6 visits only string id fields, and i-3 is the same record's y field,
	 * where a zero ends the scan. Example: id 1 on level 1 gives 3.
	 */
	public int GetNrPlanesWithID(int StringID)
	{
	    int Total =0;
	    
	    for (int i=PLANESTRING_PLANEID_OFFSET;i<ARRAYSIZE;i=i+PLANESTRING_MAX_ELEMENTS)
	    {
	        if (LevelsGroundEnemies[Level-1][i] == StringID)
	        {
	            Total++;
	        }
	        if (LevelsGroundEnemies[Level-1][i-3] == 0)
	        {
	            //break loop
	            i= ARRAYSIZE;
	        }
	    }
	    
	    return Total;    
	}
	/**
	 * Squadrons with every plane shot down award their bonus and a well-done text. Squadrons that
	 * lost a plane are dropped without a reward. Removal goes through the iterator so the list can
	 * shrink while it is walked.
	 */
	public void HandlePlaneStrings()
	{
	    PlaneString PlaneStr = null;
	    
		Iterator <PlaneString>  enemyEnumerator3 = mPlanesStrings.iterator();
		while (enemyEnumerator3.hasNext())
		{
		    PlaneStr = enemyEnumerator3.next();
		    if (PlaneStr.IsAllDestroyed() == true)
		    {
		        UserAchievement.IncreaseSquadronKills();
		        EBonusType CurBon = PlaneStr.GetBonus();
		        if (CurBon != EBonusType.EBonusNone)
		        {
		            //if the player is down to a third of his health we give a health pack instead (at most 3 times)
		            if (PlayerPtr.mHealth <= (PlayerPtr.mOriginalHealth/3) && MerciHealths<3)
		            {
		                // Example: with mOriginalHealth 90, health of 30 or less swaps the drop
		                // for a health pack, up to three times per level.
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusHealth);
		                AddBonus(NewExp);
		                MerciHealths++;
		            }
		            else
		            {
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),CurBon);
		                AddBonus(NewExp);
		            }
		        }
		        else
		        {
		            //when nothing dropped we give strong gun power-up
		            if (PlayerPtr.GetGunWeapon() <3)
		            {
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusStrongBullit);
		                AddBonus(NewExp);
		            }
		        }
		        TempText NewTmp= new TempText(GameScenePtr.GetTopSpriteMgr(),PlaneStr.GetLastPos().x,PlaneStr.GetLastPos().y,ETempTextType.EWellDone,0,EBonusType.EBonusNone,EAchievementColor.ENone);
		        AddText(NewTmp);
                enemyEnumerator3.remove();  
		    }
		    else if (PlaneStr.HasPlaneEscaped() == true)
		    {
		        //if plane escaped we just remove plane string
                enemyEnumerator3.remove();  
		    }                
		}
	}
	 /**
	  * Tells each squadron with that id that one of its planes escaped; HandlePlaneStrings removes
	  * squadrons that report an escape.
	  */
	 public void PlaneEscaped(int stringID)
	 {
		 Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
		 while (enemyEnumerator.hasNext())
		 {
			 PlaneString anObject = enemyEnumerator.next();

			 if (stringID == anObject.GetStringID())
			 {
				 anObject.PlaneEscaped();
			 }
		 }
	 }

	//open feint
	public boolean SendOpenFeintHighScore(long newscore, int level)
	{
	    // Updates the local best for the level and returns whether it improved. Levels 1..7 each
	    // have their own best, and any other value, such as 0, updates ScoreTotal. Nothing is
	    // saved to preferences here.
	    boolean newhighscore = false;
	    
	    if (level ==1)
	    {
	        if (newscore> ScoreLevel1)
	        {
	        	newhighscore = true;
              	ScoreLevel1= newscore;
	        }
	    }
	    else if (level ==2)
	    {
	        if (newscore> ScoreLevel2)
	        {
	        	newhighscore = true;
              	ScoreLevel2= newscore;
	        }
	    }	
	   else if (level ==3)
	    {
	        if (newscore> ScoreLevel3)
	        {
	        	newhighscore = true;
              	ScoreLevel3= newscore;
	        }
	    }
	   else if (level ==4)
	    {
	        if (newscore> ScoreLevel4)
	        {
	        	newhighscore = true;
              	ScoreLevel4= newscore;
	        }
	    }
	   else if (level ==5)
	    {
	        if (newscore> ScoreLevel5)
	        {
	        	newhighscore = true;
              	ScoreLevel5= newscore;
	        }	
	    }
        else if (level ==6)
	    {
	        if (newscore> ScoreLevel6)
	        {
	        	newhighscore = true;
              	ScoreLevel6= newscore;
	        }
	    }
        else if (level ==7)
	    {
	        if (newscore> ScoreLevel7)
	        {
	        	newhighscore = true;
              	ScoreLevel7= newscore;
	        }
	    }
	   else
	   {
	        if (newscore> ScoreTotal)
	        {
	        	newhighscore = true;
              	ScoreTotal= newscore;
	        }	
	   }
	
	    // The score is submitted whenever the user is online and it is positive, even if the local
	    // best did not improve; Sync_OpenFeint_Achievements relies on this to resend stored bests.
	    if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
	    {
	       Leaderboard l;
	       if (level == 1)
	       {
	    	   l = new Leaderboard(LEVEL_1_ID);
	       }
	       else if (level == 2)
	       {
	    	   l = new Leaderboard(LEVEL_2_ID);
	       }
	       else if (level == 3)
	       {
	   			l = new Leaderboard(LEVEL_3_ID);
	       }
	       else if (level == 4)
	       {
	   			l = new Leaderboard(LEVEL_4_ID);
	       }
	       else if (level == 5)
	       {
	   			l = new Leaderboard(LEVEL_5_ID);
	       }
	       else if (level == 6)
	       {
	   			l = new Leaderboard(LEVEL_6_ID);
	       }
	       else if (level == 7)
	       {
	   			l = new Leaderboard(LEVEL_7_ID);
	       }
	       else
	       {
	    	   l = new Leaderboard(ALL_LEVELS_ID);
	       }
	
	        if (newscore > 0) 
	        { 
	            Score s = new Score(newscore, null);
	            s.submitTo(l, null);
	        }		            	       
	    }
	    
	    return newhighscore;
	}
	public void AddCarpetBomb(CarpetBomb NewCarpetBomb)
	{
	    mCarpetBombList.add(NewCarpetBomb);
	}
	public boolean RocketHasTarget(float x,float y)
	{
		//Check if there is a plane in front of the rocket
	    int xpos = -100;
	    // Reports whether a live target lies above the rocket on screen and nearly straight ahead:
	    // dx must be 0 or dy/dx must exceed 3.33 in either direction. Example: a rocket at 160,100
	    // and an enemy at 180,200 give 100/20 = 5, a hit; an enemy at 220,200 gives 100/60 = 1.67,
	    // no hit.
	    int ypos = 0;    
		float rcrocket = 3.3333333f;  // minimum slope of the line from rocket to target
	   
		//enemy list
		Iterator <Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		
	    //ground enemy list
		Iterator <GroundEnemy> enemyEnumerator2= sharedDirector().mGroundEnemyList.iterator();
		
		//boss list
		Iterator <Boss> enemyEnumerator3 = sharedDirector().mBossList.iterator();
		
		int Rockx = (int)x;
		int Rocky = (int)y;
		
		 //enemies
		boolean Dummy;
		// Dummy enemies, enemies not yet on the layer and enemies already marked for deletion are
		// skipped.
		while (enemyEnumerator.hasNext())
		{
		    Enemy enemyObject = enemyEnumerator.next();
		    Dummy = enemyObject.IsDummy();
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (Dummy == false))
		    {
		       	int xplane = (int)enemyObject.getPosition().x;
		       	int yplane = (int)enemyObject.getPosition().y;
		
		        if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		        {
		            xpos = xplane;
		            ypos = yplane;
		            float rc = 0.0f;
		            if ((xpos - Rockx) == 0)
		            {
		                //true
		                return true;
		            }
		            else
		            {
		                // dy is positive because only targets above the rocket pass the y test, so
		                // the sign of rc follows dx.
		                rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                if ((rc >0) && (rc>rcrocket))
		                {    
		                    //true
		                    return true;
		                }
		                else if ((rc<0) && (-rc>rcrocket))
		                {
		                    //true
		                    return true;
		                }
		                // Resetting xpos keeps a rejected candidate from passing the on-screen
		                // test at the end.
		                xpos = -100;
		            }
		        }
		    }
		}
		
		//ground enemies
		while (enemyEnumerator2.hasNext())
		{
		    GroundEnemy enemyObject = enemyEnumerator2.next();
		    // Ground targets count only when CanBeHitByRocket reports true.
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (enemyObject.CanBeHitByRocket() == true))
		    {
		       	int xplane = (int)enemyObject.getPosition().x;
		       	int yplane = (int)enemyObject.getPosition().y;
		        
		        if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		        {
		            xpos = xplane;
		            ypos = yplane;
		            float rc = 0.0f;
		            if ((xpos - Rockx) == 0)
		            {
		                //true
		                return true;
		            }
		            else
		            {
		                rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                if ((rc >0) && (rc>rcrocket))
		                {    
		                    //true
		                    return true;
		                }
		                else if ((rc<0) && (-rc>rcrocket))
		                {
		                    //true
		                    return true;
		                }
		                xpos = -100;
		            }
		        }
		    }
		}
		
		//boss
		while (enemyEnumerator3.hasNext())
		{
		    Boss enemyObject = enemyEnumerator3.next();
		    // Each boss part is checked on its own; it must have health left, be fully set up and
		    // be flagged as a rocket target.
		    if (enemyObject.addedToLayer == true)
		    {    
		    	Iterator<BossItem>  bossitemEnumerator = enemyObject.BossItemList.iterator();	
		    	while (bossitemEnumerator.hasNext())
		    	{
	                BossItem anItem = bossitemEnumerator.next();
	               
		            boolean rockettarget = anItem.IsRocketTarget();
		            if ((anItem.Health>0 ) && (anItem.InitItemDone == true) && (rockettarget == true))
		            {
		            	int xplane = (int)anItem.getPosition().x;
		               	int yplane = (int)anItem.getPosition().y;
		
		                if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		                {
		                    xpos = xplane;
		                    ypos = yplane;
		                    float rc = 0.0f;
		                    if ((xpos - Rockx) == 0)
		                    {
		                        //straight above the rocket
		                        return true;
		                    }
		                    else
		                    {
		                        rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                        if ((rc >0) && (rc>rcrocket))
		                        {    
		                            //true
		                            return true;
		                        }
		                        else if ((rc<0) && (-rc>rcrocket))
		                        {
		                            //true
		                            return true;
		                        }
		                        xpos = -100;
		                    }
		                }
		            }
		    	}
		    }
		}
		if ((xpos>0) && (xpos < SCREEN_WIDTH))
		{
		    //true
		    return true;
		}
		else
		{
		    return false;
		}    
	  
	}
	/**
	 * Deals 1000 damage to every live non-dummy air enemy, every live ground enemy and every
	 * destroyable player bullit. Enemy bullets and bosses are left alone.
	 */
	public void RemoveAllEnemiesWhenBossKilled()
	{
		//enemy list
		Iterator <Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		
	    //ground enemy list
		Iterator <GroundEnemy> enemyEnumerator2= sharedDirector().mGroundEnemyList.iterator();
		
		//rockets
		Iterator <Bullit> rocketEnumerator = sharedDirector().mBullitList.iterator();

		//enemies
		boolean Dummy;
		while (enemyEnumerator.hasNext())
		{
			Enemy enemyObject = enemyEnumerator.next();
		    Dummy = enemyObject.IsDummy();
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (Dummy == false))
		    {
		    	enemyObject.DoDamage(1000);
		    }
		}
		
		//ground enemies
		while (enemyEnumerator2.hasNext())
		{
			GroundEnemy enemyObject = enemyEnumerator2.next();
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false))
		    {
		    	enemyObject.DoDamage(1000);
		    }
		}

		//rockets
		while (rocketEnumerator.hasNext())
		{
			Bullit rocketObject = rocketEnumerator.next();
		    if ((rocketObject.addedToLayer == true) && (rocketObject.ToBeDeleted == false) && (rocketObject.CanBeDestroyed == true))
		    {
		    	rocketObject.DoDamage(1000);
		    }
		}		
	}
	public void FinishLevel()
	{
	    // InitGame clears this flag again at the start of the next level.
	    IsLevelFinished = true;
	}
	/**
	 * Adds fixed amounts for bought packs and discounts, plus TapJoyXP, to TotalXP. Example:
	 * TotalXP 41 with the 10 and 40 packs bought and TapJoyXP 5 gives 96.
	 */
	public int GetTotalPlusBoughedXP()
	{
	   int Total = TotalXP;
	   
	   
	   if ( sharedDirector().xp10boughed == true)
	   {
	       Total = Total + 10;
	   }
	   if ( sharedDirector().xp20boughed == true)
	   {
	       Total = Total + 20;
	   }
	   if ( sharedDirector().xp40boughed == true)
	   {
	       Total = Total + 40;
	   }
	   if ( sharedDirector().morediscountboughed == true)
	   {
	       Total = Total + 20;
	   }
	   if ( sharedDirector().megadiscountboughed == true)
	   {
	       Total = Total + 30;
	   }
	   Total = Total + TapJoyXP;
	   
	   return Total;
	}
	
	
	
	
	public void UpdateOpenFeintAchievement(String OFAchievID, float perc)
	{
        // Sets progress as a percentage; no callback is passed, so the outcome is not checked.
        Achievement test = new Achievement(OFAchievID);
        test.updateProgression(perc, null);	
	}
	
	public void AddOpenFeintAchievement(String OFAchieveID)
	{
		// Loads the achievement first and unlocks it only if it is not unlocked yet, so repeated
		// calls do nothing once it is. The unlock callbacks report -1 or 0 through setResult and
		// then call finish, both empty here.
		Achievement test = new Achievement(OFAchieveID);
		
		test.load(new Achievement.LoadCB(){
		  @Override
		  public void onSuccess() {
		        if (test.isUnlocked == false)
		        {
		            new Achievement(OFAchieveID).unlock(new Achievement.UnlockCB(){
		              	@Override
		              	public void onSuccess(boolean newUnlock) {
		                  	setResult(-1);
		                  	finish();
		              	}
		              	@Override
		              	public void onFailure(String exceptionMessage) {
		                  	setResult(0);
		                  	finish();
		              	}
		            });
		        }		
		      }
		});	
	}
	
	/**
	 * Empty hooks called from the unlock callbacks in AddOpenFeintAchievement.
	 */
	protected void finish()
	{
	}
	protected void setResult(int resultOk)
	{
	}
	
	public void Sync_OpenFeint_Achievements()
	{
		
	       // Pushes all stored bests and achievement progress in one pass, only when online and
	       // logged in. Tier achievements are marked 100 for each tier reached. Counting
	       // achievements send the current count over the threshold times 100, which can exceed
	       // 100 once the count passes the threshold.
	       if(OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
	       {
	           SendOpenFeintHighScore(ScoreTotal,0);
	           SendOpenFeintHighScore(ScoreLevel1,1);
	           SendOpenFeintHighScore(ScoreLevel2,2);

	           SendOpenFeintHighScore(ScoreLevel3,3);
	           SendOpenFeintHighScore(ScoreLevel4,4);
	           SendOpenFeintHighScore(ScoreLevel5,5);
	           SendOpenFeintHighScore(ScoreLevel6,6);
	           SendOpenFeintHighScore(ScoreLevel7,7);
	           
	           // Tiers are cumulative, so a gold finish also updates the bronze and silver
	           // achievements.
	           if (UserAchievement.Finish.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_FINISH_ID,100.0f);
	           }
	           if (UserAchievement.Finish.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_FINISH_ID,100.0f);
	           }
	           if (UserAchievement.Finish.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_FINISH_ID,100.0f);
	           }
	 
	           
	            // Example: 150 kills against a threshold of 100 sends 150.
	            float compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_NR_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_NR_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_NR_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_SQUADRON_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_SQUADRON_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_SQUADRON_KILLS_ID,compl);
	   
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_NO_DAMAGE_ID,100.0f);
	           }
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_NO_DAMAGE_ID,100.0f);
	           }
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_NO_DAMAGE_ID,100.0f);
	           }
	   
	           compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_KAMIZAZE_ID,compl);
	            compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_KAMIZAZE_ID,compl);
	            compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_KAMIZAZE_ID,compl);
	   
	       if (UserAchievement.Victory.value()>= EAchievementColor.EBronze.value())
	       {
	               UpdateOpenFeintAchievement(BRONZE_VICTORY_ID,100.0f);
	       }
	       if (UserAchievement.Victory.value()>= EAchievementColor.ESilver.value())
	       {
	               UpdateOpenFeintAchievement(SILVER_VICTORY_ID,100.0f);
	       }
	       if (UserAchievement.Victory.value()>= EAchievementColor.EGold.value())
	       {
	               UpdateOpenFeintAchievement(GOLD_VICTORY_ID,100.0f);
	       }
	   
	           if (UserAchievement.Streak.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_KILL_STREAK_ID,100.0f);
	           }
	           if (UserAchievement.Streak.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_KILL_STREAK_ID,100.0f);
	           }
	           if (UserAchievement.Streak.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_KILL_STREAK_ID,100.0f);
	           }
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_NR_TANK_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_NR_TANK_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_NR_TANK_KILLS_ID,compl);
	   
	           if (UserAchievement.Purist.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_STRONG_AMMO_ID,100.0f);
	           }
	           if (UserAchievement.Purist.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_STRONG_AMMO_ID,100.0f);
	           }
	           if (UserAchievement.Purist.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_STRONG_AMMO_ID,100.0f);
	           }
	   
	           //All achievements
	           if (UserAchievement.HasAllAchievements(EAchievementColor.ESilver) == true)
	           {
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_SILVER_ID,100.0f);
	           }
	           else
	           {    
	               // Silver-set progress counts bronze plus silver achievements against 18; for
	               // example, 9 achievements send 50.
	               int nrtotalachievements = 0;
	    
	                nrtotalachievements = UserAchievement.NrAchievements(EAchievementColor.EBronze);
	                nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.ESilver);

	                UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_SILVER_ID,(((float)nrtotalachievements) / (float)18) *100.0f);
	           } 
	   
	           
	           if (UserAchievement.HasAllAchievements(EAchievementColor.EGold) == true)
	           {
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_GOLD_ID,100.0f);
	           }
	           else
	           {    
	               // Gold-set progress sums all three tiers against 27; for example, 9
	               // achievements send about 33.3.
	               int nrtotalachievements = 0;
	    
	               nrtotalachievements = UserAchievement.NrAchievements(EAchievementColor.EBronze);
	               nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.ESilver);
	               nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.EGold);
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_GOLD_ID,(((float)nrtotalachievements) / (float)27) *100.0f);
	           } 
	       }
	}
	
	public void LaunchOpenFeintDashBoard()
	{
		 Dashboard.open();
	}
	
		public ParticleHolder getFreeSmokeParticle()
		{
		    // Hands out the first hidden emitter of the game scene's four, making it visible at
		    // scale 1. It returns null when there is no scene or all four are visible, so callers
		    // must check for null. An emitter becomes available again once it is hidden.
		    if (GameScenePtr != null) {
			    if (GameScenePtr.mSmokeParticle1.getVisible() == false)
			    {
			    	GameScenePtr.mSmokeParticle1.setVisible(true);
			    	GameScenePtr.mSmokeParticle1.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle1;
			    }
			    else if (GameScenePtr.mSmokeParticle2.getVisible()== false)
			    {
			    	GameScenePtr.mSmokeParticle2.setVisible(true);
			    	GameScenePtr.mSmokeParticle2.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle2;        
			    }
			   
				else if (GameScenePtr.mSmokeParticle3.getVisible()== false)
			    {
			    	GameScenePtr.mSmokeParticle3.setVisible(true);
			    	GameScenePtr.mSmokeParticle3.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle3;
			    }
			    else if (GameScenePtr.mSmokeParticle4.getVisible() == false)
			    {
			    	GameScenePtr.mSmokeParticle4.setVisible(true);
			    	GameScenePtr.mSmokeParticle4.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle4;        
			    }
		    }
		    return null;
		}
	
		public void CleanUpGameScene()
		{
		    // Drops every reference into the finished scene. The bonus fields become null, and
		    // InitGame sets them back to EBonusNone before the next level.
		    PlayerPtr = null;
		    mBullitList.removeAll(mBullitList);
		    mEnemyBullitList.removeAll(mEnemyBullitList);
		    mEnemyList.removeAll(mEnemyList);
		    mGroundEnemyList.removeAll(mGroundEnemyList);
		    mExplosionList.removeAll(mExplosionList);
		    mBossList.removeAll(mBossList);
		    mBonusList.removeAll(mBonusList);
		    mBombList.removeAll(mBombList);
		    mCarpetBombList.removeAll(mCarpetBombList);
		    mTextList.removeAll(mTextList);
		    mPlanesStrings.removeAll(mPlanesStrings);
		    GameScenePtr = null;
		    CurrentBonus = null;
		    AvailableBonus = null;
		}
	
		//define variables
	
		private static final String LEVEL_1_ID = "173064";
		/**
		 * Together with LEVEL_1_ID, these are the leaderboard ids that SendOpenFeintHighScore
		 * picks by level, with ALL_LEVELS_ID for any other level value.
		 */
		private static final String LEVEL_2_ID = "175713";
		private static final String LEVEL_3_ID = "175723";
		private static final String LEVEL_4_ID = "175733";
		private static final String LEVEL_5_ID = "175743";
		private static final String LEVEL_6_ID = "175753";
		private static final String LEVEL_7_ID = "175763";
		private static final String ALL_LEVELS_ID = "173054";
		/**
		 * Achievement ids passed to UpdateOpenFeintAchievement by Sync_OpenFeint_Achievements,
		 * three tiers per kind plus the two all-achievement ids.
		 */
		private static final String BRONZE_FINISH_ID ="186313";
		private static final String SILVER_FINISH_ID ="186323";
		private static final String GOLD_FINISH_ID ="186333";	
		private static final String BRONZE_NR_KILLS_ID ="186343";	
		private static final String SILVER_NR_KILLS_ID ="186353";	
		private static final String GOLD_NR_KILLS_ID ="186363";	
		private static final String BRONZE_SQUADRON_KILLS_ID ="186373";	
		private static final String SILVER_SQUADRON_KILLS_ID ="186383";	
		private static final String GOLD_SQUADRON_KILLS_ID ="186393";	
		private static final String BRONZE_NO_DAMAGE_ID ="186403";	
		private static final String SILVER_NO_DAMAGE_ID ="186413";
		private static final String GOLD_NO_DAMAGE_ID ="186423";
		private static final String BRONZE_KAMIZAZE_ID="186433";
		private static final String SILVER_KAMIZAZE_ID="186443";
		private static final String GOLD_KAMIZAZE_ID ="186453";
		private static final String BRONZE_VICTORY_ID ="186463";
		private static final String SILVER_VICTORY_ID ="186473";
		private static final String GOLD_VICTORY_ID ="186483";
		private static final String BRONZE_KILL_STREAK_ID ="186493";
		private static final String SILVER_KILL_STREAK_ID ="186503";
		private static final String GOLD_KILL_STREAK_ID ="186513";
		private static final String BRONZE_NR_TANK_KILLS_ID ="186523";
		private static final String SILVER_NR_TANK_KILLS_ID ="186533";
		private static final String GOLD_NR_TANK_KILLS_ID ="186543";
		private static final String BRONZE_STRONG_AMMO_ID ="186553";
		private static final String SILVER_STRONG_AMMO_ID ="186563";
		private static final String GOLD_STRONG_AMMO_ID ="186573";
		private static final String ALL_ACHIEVEMENTS_SILVER_ID ="186593";
		private static final String ALL_ACHIEVEMENTS_GOLD_ID ="186603";	
	
		
		/**
		 * Record layout: the string id sits at offset 4 of each 6-int spawn record, which is how
		 * GetNrPlanesWithID walks the rows.
		 */
		final protected int PLANESTRING_PLANEID_OFFSET = 4;
		final protected int PLANESTRING_MAX_ELEMENTS = 6;
		/**
		 * RocketHasTarget considers only targets with 0 < y < SCREEN_HEIGHT.
		 */
		final public float SCREEN_HEIGHT = 480;
		final public float SCREEN_WIDTH = 320;
		/**
		 * Length of each level's spawn row; the 1999 bound in CreateGroundEnemies equals ARRAYSIZE
		 * - 1.
		 */
		final protected int ARRAYSIZE =2000;
}
