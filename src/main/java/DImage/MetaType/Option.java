package DImage.MetaType;

/** A parameter's name and value. */
public class Option {
	public String name;
	public String value;

	public Option(String name, String value){
		this.name = name;
		this.value = value;
	}
}
