/*
 * Checks that every column marked required in a layout has a non-empty value in a gift box,
 * checking header columns first and then body columns. For a loop, each item is checked against
 * the loop's columns, and for a dynamic column the value column is checked. Each miss is logged,
 * and checking continues so that all misses show up; the result is false if any were found.
 */
package kr.co.dranodex.pg.evolve.document;

import java.util.Iterator;

import kr.co.dranodex.pg.document.Box;
import kr.co.dranodex.pg.document.LoopValue;
import kr.co.dranodex.pg.document.model.Column;
import kr.co.dranodex.pg.document.model.DynamicColumn;
import kr.co.dranodex.pg.document.model.Loop;
import kr.co.dranodex.pg.evolve.document.model.NWDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NWDocumentValidator {
	private static final Logger logger = LoggerFactory.getLogger(NWDocumentValidator.class);
	
	public boolean validate(NWDocument document,NWGiftBox giftBox) throws Exception{
		boolean valid = true;
		
		Column column = null; 
		//include header
		Iterator<Column> headerIterator =document.getHeader().values().iterator();
		while(headerIterator.hasNext()){
			column = 	headerIterator.next();
			if(column.isRequired() && giftBox.isEmpty(column.getName())){
				valid = false;
				logger.warn("H Required Arg:{}",column.getName());
			}
		}
				
		Iterator<Column> columnIterator =document.values().iterator();
		while(columnIterator.hasNext()){
			column = columnIterator.next();
			if (column instanceof Loop)
			{
				Loop loop = (Loop) column;
				// A loop's items are checked only when the loop itself is required; the required
				// columns inside an optional loop are not checked.
				if (loop.isRequired())
				{
					if (giftBox.isEmpty(loop.getName()))
					{
						valid = false;
						logger.warn("B[L] Required Arg:{}",loop.getName());
					}
					else
					{
						Object obj = giftBox.get(loop.getName());
						if (obj instanceof LoopValue)
						{
							LoopValue lv = (LoopValue) obj;
							for (int i = 0; i < lv.size(); i++) // Loop Count
							{
								Box lbox = lv.get(i);
								
								Iterator<Column> lit =loop.values().iterator();
								while (lit.hasNext())
								{
									Column lcolumn = lit.next();
									// For dynamic columns, the required flag of the value column
									// is checked, not that of the size prefix.
									if (lcolumn instanceof DynamicColumn)
									{
										DynamicColumn dcolumn = (DynamicColumn)lcolumn;
										Column vcolumn = dcolumn.getColumn();
										if (vcolumn.isRequired() && lbox.isEmpty(vcolumn.getName()))
										{
											valid = false;
											logger.warn("B[L-D] Required Arg:{}",vcolumn.getName());
										}
									}
									else
									{
										if (lcolumn.isRequired() && lbox.isEmpty(lcolumn.getName()))
										{
											valid = false;
											logger.warn("B[L] Required Arg:{}",lcolumn.getName());
										}
									}
								}
							}
						}
						else
						{
							// A required loop whose value is present but is not a LoopValue counts
							// as invalid.
							valid = false;
							logger.warn("B[L] Not LoopValue :{}",loop.getName());
						}
					}			
				}
			}
			else if (column instanceof DynamicColumn)
			{
				// Same value-column rule as inside loops, applied to the top-level box.
				DynamicColumn dcolumn = (DynamicColumn)column;
				Column vcolumn = dcolumn.getColumn();
				if (vcolumn.isRequired() && giftBox.isEmpty(vcolumn.getName()))
				{
					valid = false;
					logger.warn("B[D] Required Arg:{}",vcolumn.getName());
				}
			}
			else
			{
				if (column.isRequired() && giftBox.isEmpty(column.getName()))
				{
					valid = false;
					logger.warn("B[N] Required Arg:{}",column.getName());
				}
			}
		}
		return valid;
		
	}
}
