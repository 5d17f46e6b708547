package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EGroundEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.EMenuItem.MegaBomb;
import com.zenbetec.mortalskies.Enemies.Enemy;
import com.zenbetec.mortalskies.Enemies.GroundEnemy;
import com.zenbetec.mortalskies.Enemies.HelicopterEnemy;
import java.util.ArrayList;
import org.cocos2d.types.CGPoint;

/**
 * Holds the state of one game: level, score, lives, per-type enemy counters and the lists of live
 * objects. InitNewGame starts a game and InitGame resets the state for each level.
 */
public class GameManager {
	
// ************************************************************************ variables
    public MSAchievement		UserAchievement			= new MSAchievement();
    public boolean 		GameOver;
    public int				Level;
    public long 			Score;
    public int 	      		LevelXP;
    public int				Difficulty;
    int					GroundEnemyIndex;
    int					GameOverTicks;
    int					MerciHealths;
    int					KillTime;
    int					Lives;
    int					ExtraPointLivesGiven;
    long 				CurrentTicks;
    long 				LastExplosionTicks;
    long 				LastEnemiesDestroyed;

    long					Enemie1Total;
    public long					Enemie2Total;
    public long					Enemie3Total;
    long					Enemie4Total;
    public long					Enemie5Total;
    public long					Enemie6Total;
    public long					Enemie7Total;
    public long					Enemie8Total;
    long					Enemie1Destroyed;
    public long					Enemie2Destroyed;
    public long					Enemie3Destroyed;
    long					Enemie4Destroyed;
    public long					Enemie5Destroyed;
    public long					Enemie6Destroyed;
    public long					Enemie7Destroyed;
    public long					Enemie8Destroyed;
    long					Enemie9Destroyed;
    long					BullitsTotal;
    long					BullitsDestroyed;
    long					RocketsTotal;
    long					RocketsDestroyed;
    
    long				PreviousLevelScore;
    boolean				BossKilled;
    
    public float				shootEnemyFactor;
    int					EnemiesDestroyedBonus;
    int					EnemyCreateCount;
    int					EnemyCreateLoop;
    boolean				HelicoptersPresent;
    boolean				IsLevelFinished;
	
    EBonusType				AvailableBonus;
    EBonusType				CurrentBonus;
    
    boolean				EndBossScene;
    int					TickTillEndBoss;
    
    int[][] 				LevelsGroundEnemies;
    ArrayList<Bullit> 				mBullitList;
    public ArrayList<Bullit> 				mEnemyBullitList;
    public ArrayList<Enemy> 				mEnemyList; 
    public ArrayList<GroundEnemy> 			mGroundEnemyList; 
    ArrayList<Explosion> 			mExplosionList; 
    public ArrayList<Boss> 				mBossList; 
    ArrayList<Bonus> 				mBonusList; 
    ArrayList<MegaBomb> 			mBombList; 
    ArrayList<TempText>				mTextList;
    ArrayList<PlaneString> 			mPlanesStrings;


// ************************************************************************ CreateGroundEnemies
    // Level data holds 6 ints per enemy: x, y, enemy type, path type, string id, bonus type
    public void CreateGroundEnemies( int BackGroundPos )
    {
        Enemy NewEn; 
        GroundEnemy GroundEn;
        int y;
        
        // Exact equality, so the end boss scene starts only if the scroll position lands on 8500.
        // The flag keeps it from restarting on later calls.
        if( BackGroundPos == 8500 &&
            EndBossScene == false )
        {
            EndBossScene	= true;
            TickTillEndBoss	= 330;
        }
        
        boolean EnemiesDone = false;
        // Offset 7 is the y field of the next record, so a zero there means the current record is
        // the last one. An index past 1999 stops spawning entirely, which is why the end marker
        // below sets it to 9990.
        if( BossKilled == true || 
            GroundEnemyIndex + 6 > 1999 || 
            LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 7] == 0 )
            EnemiesDone	= true;

        // Spawns every record whose y is at most 40 beyond the current scroll position, so several
        // enemies can appear in one call.
        while( EnemiesDone == false &&
               LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1] <= (BackGroundPos + 40) )
        {
            int enemysort, x, Stringsort;
            EPathType pathsort;
            EBonusType Bonussort;
            
            x		= LevelsGroundEnemies[Level - 1][GroundEnemyIndex];
            // The record's own y is used only when it is below 520 and the background has scrolled
            // at least 480. Otherwise the enemy starts at 520.
            y		= 520;        
            if( LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1] < 520 &&
                BackGroundPos >= 480 )
                    y = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 1];
        
            enemysort = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 2];
            pathsort = EPathType.fromValue(LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 3]);
            Stringsort = LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 4];

            Bonussort = EBonusType.fromValue(LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 5]);
            // The type number selects the class: 300 and up is a helicopter, 200 to 299 is
            // rotating, 100 to 199 is a plain Enemy, and below 100 is a ground enemy. The base is
            // subtracted to get the enum value.
            if( enemysort >= 300 )
            {
                // One PlaneString is made per nonzero string id, when its first member spawns. It
                // records how many planes share that id and the record's bonus type.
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
                // The hovering chopper is stored one past its enum base. For example, if
                // ERotChopper has value 2, then type 303 hovers and type 302 does not, and both
                // map to ERotChopper.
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

            
            if( GroundEnemyIndex + 6 > 1999 )
                GroundEnemyIndex	= 0;
            else if( LevelsGroundEnemies[Level - 1][GroundEnemyIndex + 7] == 0 )
            {
                // The index 9990 makes the check at the top of this method end spawning on every
                // later call until InitGame resets it to 0.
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
    public void AddBomb( MegaBomb newExp ) 
    {
        mBombList.add( newExp );
    }

    
// ********************************************************************************* CreateBonus
    public void CreateBonus( CGPoint spawnPos )
    {
        long TotalEnemiesDestroyed = (Enemie1Destroyed + Enemie2Destroyed + Enemie3Destroyed + Enemie4Destroyed + 
        							  Enemie5Destroyed + Enemie6Destroyed + Enemie7Destroyed + Enemie8Destroyed + Enemie9Destroyed );

        // A bonus threshold is reached each time the total kills grow by EnemiesDestroyedBonus
        // since the last threshold.
        if( TotalEnemiesDestroyed >= LastEnemiesDestroyed + EnemiesDestroyedBonus )
        {
        	LastEnemiesDestroyed = TotalEnemiesDestroyed;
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
    public void AddGroundEnemy( GroundEnemy NewBos )
       {
           mGroundEnemyList.add( NewBos );
       }
    
 // *************************************************************************************** InitNewGame
    public void InitNewGame()
   {
        Score	= 0;
        // Score is cleared first so that InitGame's copy into PreviousLevelScore also starts at 0.
        PreviousLevelScore = Score;
        Lives	= 2;
        // Level 7 starts with no spare lives.
        if( Level == 7 )
            Lives	= 0;
        ExtraPointLivesGiven = 0;
        
        
		// InitGame runs before DoNewGame, so the per-level achievement flags are set before the
		// new game is reported.
		InitGame();

        UserAchievement.DoNewGame( Level, Difficulty );
   }
   
    
// ************************************************************************************ InitGame
   public void InitGame()
   {
        UserAchievement.SetPuristLevel( true );
        UserAchievement.SetUntouchableKilledLevel( false );
        
        // InitGame keeps Score, so when it is called between levels the score carries over and
        // PreviousLevelScore marks where this level began.
        PreviousLevelScore = Score;
        GameOverTicks		= 0;
        GameOver			= false;
        MerciHealths		= 0;
        BossKilled			= false;
        GroundEnemyIndex	= 0;
        IsLevelFinished		= false;
        shootEnemyFactor	= (float)2.0;
        KillTime		= -1;
        LevelXP			= 0;
        CurrentTicks		= 0;
        LastExplosionTicks	= 0;
        LastEnemiesDestroyed = 0;
        // Integer division: with Difficulty 66 and Level 3 the threshold is 4 + 2 + 3 = 9 kills.
        EnemiesDestroyedBonus = 4 + (Difficulty / 33) + (Level);

        HelicoptersPresent	= false;
        // Level 3 gives 265 - 30 = 235.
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
        BullitsTotal	= 0;
        BullitsDestroyed= 0;
        RocketsTotal	= 0;
        RocketsDestroyed= 0;
        
        CurrentBonus = EBonusType.EBonusNone;
        AvailableBonus = EBonusType.EBonusNone;

        ClearAllLists();
    }
       
}
