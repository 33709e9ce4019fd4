package com.belnora.ImageProcessUtiles;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PDFReport extends PdfPageEventHelper {
	public PDFReport() {
	}

	public static void generatePDFReport(Document document,String string ){

	}

	// we override the onOpenDocument method
	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		// The template is created once per document, when the document opens.
		template = writer.getDirectContent().createTemplate(100, 100);
	}

	int totalPage = 0;
	@Override
	public void onEndPage(PdfWriter writer, Document document) {

		// get the current page width and center
		float x = (writer.getPageSize().getWidth()/2.0f);

		// The page count is read from the static totalPages each time a page ends. Pages end
		// before the document closes, so this value is whatever totalPages holds at that moment.
		String text = "This document is printed on date "+new SimpleDateFormat("dd/MM/yyyy").format(new Date()) +" - Page. " + writer.getPageNumber() +" of " + getTotalPages();
		Paragraph pr = new Paragraph(text);
		Font f = new Font();
		f.setSize(8);
		pr.setFont(f);
		Phrase phrase = new Phrase(pr);
		// The footer is centred horizontally and placed 30 points above the bottom edge, with no
		// rotation.
		ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, phrase, x, 30, 0);
	}
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
	}
	// when the document is closed, remember how many pages were written
	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		// At close the writer's page number is one past the last written page, so one is
		// subtracted. Ten written pages report 11, giving 10.
		totalPage = (writer.getPageNumber()-1);

	}

	/**
	 * @return the totalPages
	 */
	public static int getTotalPages() {
		return totalPages;
	}
	/**
	 * Currently has no effect.
	 */
	public static void setTotalPages(int totalPages) {
	}
	// total number of pages shown in the page footer
	public static int totalPages = 0;
	// template created when the document is opened
	public static PdfTemplate template;
}
