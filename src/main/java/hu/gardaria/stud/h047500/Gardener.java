package hu.gardaria.stud.h047500;

import java.util.Random;

public class Gardener {

	private int x;			//Position
	private int y;
	private int startX;   //Position where gardener started the movement in each day
	private int startY;
	private int step; 		//steps left for the current day
	private int day; 		//current day
	private int score;
	public static final int SIZE = 8;
	public static final int MAXSTEP = 12;

    public int getStartX()        	{return this.startX;}
	public void setStartX(int startX)
	{
		this.startX = startX;
	}
    public int getStartY()         {return this.startY;}
	public void setStartY(int startY)
	{
		this.startY = startY;
	}
	
	public int getX()        {return this.x;}
    public int getY()        {return this.y;}
    public int getStep()     {return this.step;}
    public int getDay()      {return this.day;}
    public int getScore()     {return this.score;}
    
    public void setX(int x)     {this.x = x;}
    public void setY(int y)     {this.y = y;}
    /**
     * Has no lower bound, so step can go below zero.
     */
    public void decreaseStep()  {step--;}    //For stepcount after each step the gardener take
    /**
     * Starts a new day: steps refill to MAXSTEP and the gardener returns to the day's start
     * corner.
     */
    public void endTurn()		//setup the gardener positon and steps for new day
    {
    	day ++;
    	step = MAXSTEP;
		this.setX(this.getStartX());
		this.setY(this.getStartY());
    }
    public void setScore(int newScore)
    {
		if (newScore >= 0)
			this.score = newScore;
    }

    
    /**
     * nextInt(4) yields 0-3, matching the cases of setStart.
     */
    public int randomGenerator()         //Generating random start position for the game
    {
		return new Random().nextInt(4);
    }       
    
    /**
     * Maps 0-3 to the four corners of the SIZE x SIZE board. Any other value leaves x and y
     * unchanged but still records them as the start.
     */
    public void setStart(int i)
    {
		switch(i)
		{
			case 0:
				this.setX(0);
				this.setY(0);
				break; //bal felso
			case 1:
				this.setX(SIZE-1);
				this.setY(0);
				break; //jobb felso
			case 2:
				this.setX(0);
				this.setY(SIZE-1);
				break; //bal ala
			case 3:
				this.setX(SIZE-1);
				this.setY(SIZE-1);
				break; //jobb alsó
		}
		setStartX(this.getX());
		setStartY(this.getY());
	}

    public Gardener()
    {
    	setStart(randomGenerator());
    	this.step = MAXSTEP;
    	this.day = 1;
    	this.score = 0;
    }
}
