package com.zenbetec.mortalskies;

import android.content.SharedPreferences;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;

/**
 * The nine tiered achievements, numbered in the order of the ETempTextType EAchief* texts:
 * 0 Finisher, 1 Killing, 2 Squadron, 3 Untouchable, 4 Kamikaze, 5 Victory, 6 Streak, 7 TankBuster,
 * 8 Purist. Killing, Squadron, Kamikaze and TankBuster follow a kill counter and three thresholds;
 * the other five keep the best colour reached. A colour never goes down. Everything is kept in
 * the "MSuserdef" preferences that GameManager passes to InitAchievement.
 */
public class MSAchievement {

	static final int NR_ACHIEVEMENTS = 9;
	
	SharedPreferences defaults;
	
	// Kept colours
	public EAchievementColor Finish;
	public EAchievementColor Untouchable;
	public EAchievementColor Victory;
	public EAchievementColor Streak;
	public EAchievementColor Purist;
	
	// Counters and their bronze, silver and gold thresholds
	public long CurrentKills;
	public final long KillsBronze = 250;
	public final long KillsSilver = 1000;
	public final long KillsGold = 3000;
	
	public long CurrentSquadronKills;
	public final long SquadronKillsBronze = 10;
	public final long SquadronKillsSilver = 40;
	public final long SquadronKillsGold = 100;
	
	public long CurrentKamikazeKills;
	public final long KamikazeKillsBronze = 25;
	public final long KamikazeKillsSilver = 100;
	public final long KamikazeKillsGold = 250;
	
	public long CurrentTankKills;
	public final long TankKillsBronze = 25;
	public final long TankKillsSilver = 100;
	public final long TankKillsGold = 300;
	
	// Kills in a row without an enemy escaping, for Streak
	public final int StreakBronze = 20;
	public final int StreakSilver = 50;
	public final int StreakGold = 100;
	int KillStreak;
	
	// Per run and per level state
	int StartLevel;
	int Difficulty;
	boolean PuristLevel;				// no bonus used in this level
	boolean UntouchableKilledLevel;		// the player was hit in this level
	
	boolean NewAchievement;
	
	public void InitAchievement(SharedPreferences Defaults)
	{
		defaults = Defaults;
		Finish = Untouchable = Victory = Streak = Purist = EAchievementColor.ENone;
	}
	
	public void LoadUserAchievements()
	{
		Finish = EAchievementColor.fromValue(defaults.getInt("ACH_Finish", 0));
		Untouchable = EAchievementColor.fromValue(defaults.getInt("ACH_Untouchable", 0));
		Victory = EAchievementColor.fromValue(defaults.getInt("ACH_Victory", 0));
		Streak = EAchievementColor.fromValue(defaults.getInt("ACH_Streak", 0));
		Purist = EAchievementColor.fromValue(defaults.getInt("ACH_Purist", 0));
		CurrentKills = defaults.getLong("ACH_Kills", 0);
		CurrentSquadronKills = defaults.getLong("ACH_SquadronKills", 0);
		CurrentKamikazeKills = defaults.getLong("ACH_KamikazeKills", 0);
		CurrentTankKills = defaults.getLong("ACH_TankKills", 0);
	}
	
	/**
	 * Puts the achievements into the caller's editor; the caller commits.
	 */
	public void SaveUserAchievements(SharedPreferences.Editor editor)
	{
		editor.putInt("ACH_Finish", Finish.value());
		editor.putInt("ACH_Untouchable", Untouchable.value());
		editor.putInt("ACH_Victory", Victory.value());
		editor.putInt("ACH_Streak", Streak.value());
		editor.putInt("ACH_Purist", Purist.value());
		editor.putLong("ACH_Kills", CurrentKills);
		editor.putLong("ACH_SquadronKills", CurrentSquadronKills);
		editor.putLong("ACH_KamikazeKills", CurrentKamikazeKills);
		editor.putLong("ACH_TankKills", CurrentTankKills);
	}
	
	public void SaveOnlyUserAchievements()
	{
		SharedPreferences.Editor editor = defaults.edit();
		SaveUserAchievements(editor);
		editor.commit();
	}
	
	public void DoNewGame(int level, int difficulty)
	{
		StartLevel = level;
		Difficulty = difficulty;
		KillStreak = 0;
	}
	
	/**
	 * Colour of achievement Nr (0..8, see the class comment).
	 */
	public EAchievementColor GetAchievementColor(int Nr)
	{
		switch (Nr)
		{
		case 0: return Finish;
		case 1: return CounterColor(CurrentKills, KillsBronze, KillsSilver, KillsGold);
		case 2: return CounterColor(CurrentSquadronKills, SquadronKillsBronze, SquadronKillsSilver, SquadronKillsGold);
		case 3: return Untouchable;
		case 4: return CounterColor(CurrentKamikazeKills, KamikazeKillsBronze, KamikazeKillsSilver, KamikazeKillsGold);
		case 5: return Victory;
		case 6: return Streak;
		case 7: return CounterColor(CurrentTankKills, TankKillsBronze, TankKillsSilver, TankKillsGold);
		default: return Purist;
		}
	}
	
	/**
	 * Number of achievements at colour Color or better.
	 */
	public int NrAchievements(EAchievementColor Color)
	{
		int Nr = 0;
		for (int i = 0; i < NR_ACHIEVEMENTS; i++)
		{
			if (GetAchievementColor(i).value() >= Color.value())
				Nr++;
		}
		return Nr;
	}
	
	public boolean HasAllAchievements(EAchievementColor Color)
	{
		return NrAchievements(Color) == NR_ACHIEVEMENTS;
	}
	
	/**
	 * True once a colour went up since the last ClearNewAchievement (AchievementsScene clears it).
	 */
	public boolean HasNewAchievement()
	{
		return NewAchievement;
	}
	
	public void ClearNewAchievement()
	{
		NewAchievement = false;
	}
	
	public void IncreaseCurrentKills()
	{
		EAchievementColor Old = GetAchievementColor(1);
		CurrentKills++;
		Reached(1, Old);
	}
	
	public void IncreaseSquadronKills()
	{
		EAchievementColor Old = GetAchievementColor(2);
		CurrentSquadronKills++;
		Reached(2, Old);
	}
	
	public void IncreaseKamikazeKills()
	{
		EAchievementColor Old = GetAchievementColor(4);
		CurrentKamikazeKills++;
		Reached(4, Old);
	}
	
	public void IncreaseTankKills()
	{
		EAchievementColor Old = GetAchievementColor(7);
		CurrentTankKills++;
		Reached(7, Old);
	}
	
	public void IncreaseKillStreak()
	{
		EAchievementColor Old = Streak;
		KillStreak++;
		Streak = Better(Streak, CounterColor(KillStreak, StreakBronze, StreakSilver, StreakGold));
		Reached(6, Old);
	}
	
	public void ResetKillStreak()
	{
		KillStreak = 0;
	}
	
	public void SetPuristLevel(boolean Purist)
	{
		PuristLevel = Purist;
	}
	
	public void SetUntouchableKilledLevel(boolean Killed)
	{
		UntouchableKilledLevel = Killed;
	}
	
	/**
	 * Called when a level is won. Finishing level 6 in a run started at level 1 gives Finisher,
	 * coloured by difficulty (below 40 bronze, below 70 silver, else gold). A level won without
	 * bonuses gives Purist and one without a hit gives Untouchable: bronze on any level, silver
	 * from level 3, gold from level 5.
	 */
	public void SetLevelFinished(int Level)
	{
		EAchievementColor LevelColor = CounterColor(Level, 1, 3, 5);
		
		if (Level == 6 && StartLevel == 1)
		{
			EAchievementColor Old = Finish;
			Finish = Better(Finish, CounterColor(Difficulty, 0, 40, 70));
			Reached(0, Old);
		}
		if (PuristLevel)
		{
			EAchievementColor Old = Purist;
			Purist = Better(Purist, LevelColor);
			Reached(8, Old);
		}
		if (!UntouchableKilledLevel)
		{
			EAchievementColor Old = Untouchable;
			Untouchable = Better(Untouchable, LevelColor);
			Reached(3, Old);
		}
	}
	
	/**
	 * Called when the end boss dies, with GameManager's KillTime: the number of 30 second victory
	 * rush ticks it took. Within one tick gives gold, two silver, three bronze.
	 */
	public void SetVictoryTime(int KillTime)
	{
		EAchievementColor Old = Victory;
		Victory = Better(Victory, CounterColor(4 - KillTime, 1, 2, 3));
		Reached(5, Old);
	}
	
	/**
	 * The bought "lazy achiever" item: every achievement becomes gold.
	 */
	public void LazyAchieverUnLockAll()
	{
		for (int i = 0; i < NR_ACHIEVEMENTS; i++)
		{
			EAchievementColor Old = GetAchievementColor(i);
			switch (i)
			{
			case 0: Finish = EAchievementColor.EGold; break;
			case 1: CurrentKills = Math.max(CurrentKills, KillsGold); break;
			case 2: CurrentSquadronKills = Math.max(CurrentSquadronKills, SquadronKillsGold); break;
			case 3: Untouchable = EAchievementColor.EGold; break;
			case 4: CurrentKamikazeKills = Math.max(CurrentKamikazeKills, KamikazeKillsGold); break;
			case 5: Victory = EAchievementColor.EGold; break;
			case 6: Streak = EAchievementColor.EGold; break;
			case 7: CurrentTankKills = Math.max(CurrentTankKills, TankKillsGold); break;
			default: Purist = EAchievementColor.EGold;
			}
			Reached(i, Old);
		}
	}
	
	static EAchievementColor CounterColor(long Current, long Bronze, long Silver, long Gold)
	{
		if (Current >= Gold)
			return EAchievementColor.EGold;
		if (Current >= Silver)
			return EAchievementColor.ESilver;
		if (Current >= Bronze)
			return EAchievementColor.EBronze;
		return EAchievementColor.ENone;
	}
	
	static EAchievementColor Better(EAchievementColor A, EAchievementColor B)
	{
		return B.value() > A.value() ? B : A;
	}
	
	/**
	 * Flags a new achievement when Nr's colour went up from Old. During play it also shows the
	 * achievement text, which plays the achievement sound.
	 */
	void Reached(int Nr, EAchievementColor Old)
	{
		EAchievementColor Color = GetAchievementColor(Nr);
		if (Color.value() <= Old.value())
			return;
		NewAchievement = true;
		
		GameManager Manager = GameManager.Instance();
		if (Manager != null && Manager.GameScenePtr != null)
		{
			TempText Text = new TempText(Manager.GameScenePtr.GetTopSpriteMgr(), 160, 300,
					ETempTextType.fromValue(ETempTextType.EAchiefFinisher.value() + Nr), 0, EBonusType.EBonusNone, Color);
			Manager.AddText(Text);
		}
	}
}
