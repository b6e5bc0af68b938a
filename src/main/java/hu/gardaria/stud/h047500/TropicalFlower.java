/*
 * Flower variant whose overridden setter and default constructor use an 18-point vitality cap
 * instead of 12.
 */
package hu.gardaria.stud.h047500;

public final class TropicalFlower extends Flower 
{
	public static final int TROPICALMAXVITALITY = 18;
	public static final int NUMBEROFTROPICAL = 15;
	
	@Override
	public void setVitality(int vitality)
	{
		// So 15 is stored here, though Flower would drop it.
		if(vitality <= TROPICALMAXVITALITY)
			this.vitality = vitality;
	}
	
	public TropicalFlower()
	{
		this(0, TROPICALMAXVITALITY, 0);
    } 
	
    public TropicalFlower(int age, int vitality, int color)
    {
		super(age,vitality,color);
    }
}
